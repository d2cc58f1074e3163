package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.HashSet;
import java.util.Iterator;

/**
 * @description 替换 ActivityThread 中 mH 的 mCallback，把消息分发给已注册的处理器
 */
public class MessageHookManager {

    private static HashSet<MessageHandler> handlers = new HashSet<>();

    static {
        try {
            Object activityThread = ActivityThreadHelper.currentActivityThread();

            final Object mainHandler = ReflectionUtils.getFieldValue(activityThread, "mH");

            final Handler.Callback originCallback = (Handler.Callback) ReflectionUtils.getFieldValue(mainHandler, "mC" + "al" + "lb" + "ac" + "k");
            ReflectionUtils.setFieldValue(mainHandler, "mC" + "al" + "lb" + "ac" + "k", new Handler.Callback() {
                @Override
                public boolean handleMessage(Message msg) {
                    final HashSet<MessageHandler> h;
                    synchronized (MessageHookManager.class) {
                        h = new HashSet<MessageHandler>(getHandlers());
                    }
                    final Iterator<MessageHandler> it = h.iterator();
                    while (it.hasNext()) {
                        final MessageHandler handler = it.next();
                        try {
                            switch (msg.what) {
                                case 100:
                                    handler.onMessage100(activityThread, msg);
                                    break;
                                case 101:
                                    handler.onMessage101(activityThread, msg);
                                    break;
                                case 102:
                                    handler.onMessage102(activityThread, msg);
                                    break;
                                case 103:
                                    handler.onMessage103(activityThread, msg);
                                    break;
                                case 104:
                                    handler.onMessage104(activityThread, msg);
                                    break;
                                case 105:
                                    handler.onMessage105(activityThread, msg);
                                    break;
                                case 106:
                                    handler.onMessage106(activityThread, msg);
                                    break;
                                case 107:
                                    handler.onMessage107(activityThread, msg);
                                    break;
                                case 108:
                                    handler.onMessage108(activityThread, msg);
                                    break;
                                case 109:
                                    handler.onMessage109(activityThread, msg);
                                    break;
                                case 110:
                                    handler.onMessage110(activityThread, msg);
                                    break;
                                case 111:
                                    handler.onMessage111(activityThread, msg);
                                    break;
                                case 112:
                                    handler.onMessage112(activityThread, msg);
                                    break;
                                case 113:
                                    handler.onMessage113(activityThread, msg);
                                    break;
                                case 114:
                                    handler.onMessage114(activityThread, msg);
                                    break;
                                case 115:
                                    handler.onMessage115(activityThread, msg);
                                    break;
                                case 116:
                                    handler.onMessage116(activityThread, msg);
                                    break;
                                case 118:
                                    handler.onMessage118(activityThread, msg);
                                    break;
                                case 119:
                                    handler.onMessage119(activityThread, msg);
                                    break;
                                case 120:
                                    handler.onMessage120(activityThread, msg);
                                    break;
                                case 121:
                                    handler.onMessage121(activityThread, msg);
                                    break;
                                case 122:
                                    handler.onMessage122(activityThread, msg);
                                    break;
                                case 123:
                                    handler.onMessage123(activityThread, msg);
                                    break;
                                case 124:
                                    handler.onMessage124(activityThread, msg);
                                    break;
                                case 125:
                                    handler.onMessage125(activityThread, msg);
                                    break;
                                case 126:
                                    handler.onMessage126(activityThread, msg);
                                    break;
                                case 127:
                                    handler.onMessage127(activityThread, msg);
                                    break;
                                case 128:
                                    handler.onMessage128(activityThread, msg);
                                    break;
                                case 129:
                                    handler.onMessage129(activityThread, msg);
                                    break;
                                case 130:
                                    handler.onMessage130(activityThread, msg);
                                    break;
                                case 131:
                                    handler.onMessage131(activityThread, msg);
                                    break;
                                case 132:
                                    handler.onMessage132(activityThread, msg);
                                    break;
                                case 133:
                                    handler.onMessage133(activityThread, msg);
                                    break;
                                case 134:
                                    handler.onMessage134(activityThread, msg);
                                    break;
                                case 135:
                                    handler.onMessage135(activityThread, msg);
                                    break;
                                case 136:
                                    handler.onMessage136(activityThread, msg);
                                    break;
                                case 137:
                                    handler.onMessage137(activityThread, msg);
                                    break;
                                case 138:
                                    handler.onMessage138(activityThread, msg);
                                    break;
                                case 139:
                                    handler.onMessage139(activityThread, msg);
                                    break;
                                case 140:
                                    handler.onMessage140(activityThread, msg);
                                    break;
                                case 141:
                                    handler.onMessage141(activityThread, msg);
                                    break;
                                case 142:
                                    handler.onMessage142(activityThread, msg);
                                    break;
                                case 143:
                                    handler.onMessage143(activityThread, msg);
                                    break;
                                case 144:
                                    handler.onMessage144(activityThread, msg);
                                    break;
                                case 145:
                                    handler.onMessage145(activityThread, msg);
                                    break;
                                case 146:
                                    handler.onMessage146(activityThread, msg);
                                    break;
                                case 147:
                                    handler.onMessage147(activityThread, msg);
                                    break;
                                case 148:
                                    handler.onMessage148(activityThread, msg);
                                    break;
                                case 149:
                                    handler.onMessage149(activityThread, msg);
                                    break;
                                case 150:
                                    handler.onMessage150(activityThread, msg);
                                    break;
                                case 151:
                                    handler.onMessage151(activityThread, msg);
                                    break;
                                case 152:
                                    handler.onMessage152(activityThread, msg);
                                    break;
                                case 153:
                                    handler.onMessage153(activityThread, msg);
                                    break;
                                case 154:
                                    handler.onMessage154(activityThread, msg);
                                    break;
                                case 155:
                                    handler.onMessage155(activityThread, msg);
                                    break;
                            }
                        } catch (Throwable t) {
                            ErrorReporter.getInstance().report(t);
                        }
                    }

                    // Return true only if there is an origin callback and it returns true
                    return originCallback != null && originCallback.handleMessage(msg);
                }
            });
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    public static HashSet getHandlers() {
        return MessageHookManager.handlers;
    }

    public static synchronized void addHandler(MessageHandler handler) {
        handlers.add(handler);
    }

    public static synchronized void removeHandler(MessageHandler handler) {
        handlers.remove(handler);
    }

    public static abstract class MessageHandler {

        public void onMessage100(Object activityThread, Message message) {

        }

        public void onMessage101(Object activityThread, Message message) {

        }

        public void onMessage102(Object activityThread, Message message) {
        }

        public void onMessage103(Object activityThread, Message message) {
        }

        public void onMessage104(Object activityThread, Message message) {
        }

        public void onMessage105(Object activityThread, Message message) {
        }

        public void onMessage106(Object activityThread, Message message) {
        }

        public void onMessage107(Object activityThread, Message message) {
        }

        public void onMessage108(Object activityThread, Message message) {
        }

        public void onMessage109(Object activityThread, Message message) {
        }

        public void onMessage110(Object activityThread, Message message) {
        }

        public void onMessage111(Object activityThread, Message message) {
        }

        public void onMessage112(Object activityThread, Message message) {
        }

        public void onMessage113(Object activityThread, Message message) {
        }

        public void onMessage114(Object activityThread, Message message) {
        }

        public void onMessage115(Object activityThread, Message message) {
        }

        public void onMessage116(Object activityThread, Message message) {
        }

        public void onMessage118(Object activityThread, Message message) {
        }

        public void onMessage119(Object activityThread, Message message) {
        }

        public void onMessage120(Object activityThread, Message message) {
        }

        public void onMessage121(Object activityThread, Message message) {
        }

        public void onMessage122(Object activityThread, Message message) {
        }

        public void onMessage123(Object activityThread, Message message) {
        }

        public void onMessage124(Object activityThread, Message message) {
        }

        public void onMessage125(Object activityThread, Message message) {
        }

        public void onMessage126(Object activityThread, Message message) {
        }

        public void onMessage127(Object activityThread, Message message) {
        }

        public void onMessage128(Object activityThread, Message message) {
        }

        public void onMessage129(Object activityThread, Message message) {
        }

        public void onMessage130(Object activityThread, Message message) {
        }

        public void onMessage131(Object activityThread, Message message) {
        }

        public void onMessage132(Object activityThread, Message message) {
        }

        public void onMessage133(Object activityThread, Message message) {
        }

        public void onMessage134(Object activityThread, Message message) {
        }

        public void onMessage135(Object activityThread, Message message) {
        }

        public void onMessage136(Object activityThread, Message message) {
        }

        public void onMessage137(Object activityThread, Message message) {
        }

        public void onMessage138(Object activityThread, Message message) {
        }

        public void onMessage139(Object activityThread, Message message) {
        }

        public void onMessage140(Object activityThread, Message message) {
        }

        public void onMessage141(Object activityThread, Message message) {
        }

        public void onMessage142(Object activityThread, Message message) {
        }

        public void onMessage143(Object activityThread, Message message) {
        }

        public void onMessage144(Object activityThread, Message message) {
        }

        public void onMessage145(Object activityThread, Message message) {
        }

        public void onMessage146(Object activityThread, Message message) {
        }

        public void onMessage147(Object activityThread, Message message) {
        }

        public void onMessage148(Object activityThread, Message message) {
        }

        public void onMessage149(Object activityThread, Message message) {
        }

        public void onMessage150(Object activityThread, Message message) {
        }

        public void onMessage151(Object activityThread, Message message) {
        }

        public void onMessage152(Object activityThread, Message message) {
        }

        public void onMessage153(Object activityThread, Message message) {
        }

        public void onMessage154(Object activityThread, Message message) {
        }

        public void onMessage155(Object activityThread, Message message) {
        }
    }
}
