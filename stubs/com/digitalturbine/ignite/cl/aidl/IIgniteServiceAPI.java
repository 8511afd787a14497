/*
 * Stand-in for the Digital Turbine Ignite service interface (not served here): the bound service
 * a ServiceHolder keeps.
 */
package com.digitalturbine.ignite.cl.aidl;

public interface IIgniteServiceAPI {
}
