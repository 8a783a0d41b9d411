/* Stand-in for shadowsocks-android's BaseService: the service states, in the order the service reports them. */
package com.github.shadowsocks.bg;

public final class BaseService {
    private BaseService() {
    }

    public enum State {
        Idle(false),
        Connecting(true),
        Connected(true),
        Stopping(false),
        Stopped(false);

        public final boolean canStop;

        State(boolean canStop) {
            this.canStop = canStop;
        }
    }
}
