// Stand-in for the in-app billing helper's result; the store is not here (see IabHelper).
package com.gallador.delagranja.util;

public class IabResult {
    public static final int OK = 0;

    private final int response;

    public IabResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }
}
