/*
 * Stand-in for the Unity Ads SCAR adapter (not served here): the request an ad is loaded with.
 */
package model;

public class ScarAdRequest {
}
