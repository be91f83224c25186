/*
 * Callbacks the game passes to SollaRix.init; SollaRix reports init failure, login results and
 * exit through them.
 */
package com.sollarix.psdk;

public interface GameListener {
    void onAntiAddiction(int antiAddictionFlag);

    void onExit();

    void onInit(int code);

    void onLogin(int code, String token);

    void onLogout();

    void onPay(int code, String msg);

    void onRealName(int code);
}
