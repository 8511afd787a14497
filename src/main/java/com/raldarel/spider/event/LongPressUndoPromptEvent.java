/*
 * Carries no data; an instance's type is its only information.
 */
package com.raldarel.spider.event;

public class LongPressUndoPromptEvent {
}
