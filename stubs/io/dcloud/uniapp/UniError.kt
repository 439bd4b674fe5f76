/*
 * Stand-in for the uni-app runtime's error types (io.dcloud.uniapp), a host program that no
 * registry here serves: the error object that a fail callback receives.
 */
package io.dcloud.uniapp

interface IUniError {
    val errCode: Number
    var errSubject: String
    var errMsg: String
}

open class UniError : IUniError {
    override open var errCode: Number = 0
    override var errSubject: String = ""
    override var errMsg: String = ""
}
