/*
 * A public class with no fields or methods; only the implicit constructor exists.
 */
package net.solriro.ahajpart1;

public class NotificationPanel {
}
