/* Stand-in for the xfkefu SDK's MessageListener (unread message count updates). */
package net.xfkefu.sdk;

public interface MessageListener {
    void onNewMessage(int count);
}
