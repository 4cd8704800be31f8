// Jinwan SDK stand-in: the result of Sjyx.exit.
package com.jinwan.common;

public interface ExitListener {

    void ExitSuccess(String param);

    void fail(String msg);
}
