/*
 * Holds one compile-time flag, PRO_VERSION, fixed to true.
 */
package yio.tro.baldeouj;

public class PaidStatus {

    public static final boolean PRO_VERSION = true;

}
