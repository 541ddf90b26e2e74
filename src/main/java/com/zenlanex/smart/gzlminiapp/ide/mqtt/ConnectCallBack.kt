/*
 * Receives the result of a connection attempt, either success or failure with a message.
 */
package com.zenlanex.smart.gzlminiapp.ide.mqtt

interface ConnectCallBack {
    fun onConnectSuccess()
    /**
     * The message may be null, so implementations must handle a missing reason.
     */
    fun onConnectFailure(message: String?)

}
