/*
 * Declares a class with no fields or methods in this package.
 */
package com.talrilia.apps.notifications;

public class NotificationFactory {

}
