package com.obdedex.lib.communication.data;

/**
 * リクエストデータの基底クラス。
 */
public class RequestData implements IRequestData {
}
