/*
 * Module error type extending IUniError, with errCode redeclared as a mutable Number.
 */
package uts.sdk.modules.dyskEdriverUts

import io.dcloud.uniapp.IUniError

interface EdriverFail : IUniError {
    override var errCode: Number
}
