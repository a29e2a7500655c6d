/*
 * A no-argument success callback that, unlike the others, does not extend BaseListener.
 */
package com.zensavia.ui.listener;

public interface SimpleListener {

    void onSuccess();

}
