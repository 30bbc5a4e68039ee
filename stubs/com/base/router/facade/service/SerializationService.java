/*
 * Stand-in for the router's object serialisation service (com.base.router, a renamed router
 * library). The injectors ask for it; no table registers one, so the router answers null.
 */
package com.base.router.facade.service;

import com.base.router.facade.template.IProvider;

public interface SerializationService extends IProvider {
}
