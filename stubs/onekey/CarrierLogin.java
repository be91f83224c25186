package onekey;

/** Stand-in for a carrier one-key login service: no carrier is ever available here. */
public class CarrierLogin {
    public static void init() {
    }

    public static boolean preCheck() {
        return false;
    }
}
