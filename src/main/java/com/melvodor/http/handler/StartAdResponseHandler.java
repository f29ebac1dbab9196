package com.melvodor.http.handler;

/**
 * 启动页广告接口
 * @ClassName: StartAdResponseHandler 
 */
public class StartAdResponseHandler {
}
