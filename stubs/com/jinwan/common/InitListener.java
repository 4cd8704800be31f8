// Jinwan SDK stand-in: the result of Sjyx.initInterface.
package com.jinwan.common;

public interface InitListener {

    void Success(String msg);

    void fail(String msg);
}
