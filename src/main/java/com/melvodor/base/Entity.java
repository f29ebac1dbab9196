package com.melvodor.base;

import java.io.Serializable;

/**
 * 所有part实体的基类；可放进Bundle和缓存
 */
public class Entity implements Serializable {

}
