/*
 * Holds, in final fields, an object that published an event together with the event itself. Both
 * arguments pass through Checks.checkNotNull when the pair is constructed, and toString lists the
 * source, then the event.
 */
package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.base.MoreObjects;

/**
 * 用来记录发布事件的时候的事件对象和事件本身
 */
@Beta
public class SourceEventPair {
   private final Object source;
   private final Object event;
   public SourceEventPair(Object source,Object event){
      this.source = Checks.checkNotNull(source);
      this.event = Checks.checkNotNull(event);
   }

   /**
    * 获取事件对象发出的事件
    * @return 事件对象发出的事件
    */
   public Object getEvent() {
      return event;
   }

   /**
    * 获取记录的事件对象
    * @return 记录的事件对象
    */
   public Object getSource() {
      return source;
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
      .add("source",source)
      .add("event",event)
      .toString();
   }
}
