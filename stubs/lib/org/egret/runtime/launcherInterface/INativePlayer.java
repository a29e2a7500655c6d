/*
 * Stand-in for the Egret native runtime's player interface (the real runtime is not served by any
 * registry here). Only the nested callback type the app registers is declared.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    interface INativeInterface {
        void callback(String message);
    }
}
