// Stand-in for net.keep.NotificationConfig (a keep-alive notification library, not served): the config the app hands
// to the notification set-up; the code passes it on without reading it.
package net.keep;

/** Keep-alive notification config. */
public class NotificationConfig {
}
