/*
 * Keeps one SingletonB, built when the nested Holder class first initializes.
 */
package com.mivorio.dev716166.app778548;

public final class SingletonB {
    private SingletonB() {}

    static final class Holder {
        public static final SingletonB INSTANCE = new SingletonB();
    }
}
