package com.beltera.mcs.interfaces;

public interface Runnable2 {
    public void run();
}
