package com.xuexiang.xrouter.facade.service;

/**
 * Stand-in for XRouter's object serialization service.
 */
public interface SerializationService {
    String object2Json(Object instance);
}
