package com.melvodor.http.bean.page;

import com.melvodor.http.bean.PageBaseBean;

/**
 * 只有返回码和提示的结果
 */
public class CommonPage extends PageBaseBean {


}
