/*
 * Thin static wrappers around the default EventBus that register a subscriber, post an
 * EventMessage carrying an int id, and unregister the subscriber again.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

public class EventBusHelper 
{
	/**
	 * 注册
	 * @param subscriber
	 */
	public static void register2(Object subscriber) 
	{
		EventBus eventBus = EventBus.getDefault();
		//注册eventBus
		eventBus.register(subscriber);
	}
	
	public static void postEvent(int evevtId) 
	{
		//发送事件
		EventBus.getDefault().post(new EventMessage(evevtId));
	}
	
	public static void unregister2(Object subscriber) 
	{
		EventBus eventBus = EventBus.getDefault();
		//反注册eventBus
		eventBus.unregister(subscriber);
	}
}
