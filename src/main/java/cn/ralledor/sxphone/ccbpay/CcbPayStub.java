/*
 * Empty package-private class that declares no members or behaviour.
 */
package cn.ralledor.sxphone.ccbpay;

class CcbPayStub {
}
