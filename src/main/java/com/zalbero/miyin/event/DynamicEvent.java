package com.zalbero.miyin.event;

/**
 * EventBus event: the dynamics changed (one was published or edited), so the feeds reload.
 */
public class DynamicEvent {
}
