/*
 * Response counterpart of the request marker; it also declares no members.
 */
package com.obdedex.lib.communication.data;

public interface IResponseData {
	// レスポンス情報は派生クラスにすべて実装
}
