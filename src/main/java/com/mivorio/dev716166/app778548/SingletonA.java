/*
 * Keeps one SingletonA, built when the nested Holder class first initializes.
 */
package com.mivorio.dev716166.app778548;

public final class SingletonA {
    private SingletonA() {}

    static final class Holder {
        public static final SingletonA INSTANCE = new SingletonA();
    }
}
