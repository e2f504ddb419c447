/*
 * Declares no members, so it serves only as a common marker type.
 */
package com.obdedex.lib.communication.data;

public interface IRequestData {
	// リクエスト情報は派生クラスにすべて実装。
}
