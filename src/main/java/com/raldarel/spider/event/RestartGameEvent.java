package com.raldarel.spider.event;

/**
 * Posted on the EventBus by the settings dialogs to replay the current deal from its start.
 */
public class RestartGameEvent {
}
