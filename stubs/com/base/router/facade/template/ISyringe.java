/*
 * Stand-in for the router's injector template (com.base.router, a renamed router library): the
 * generated $$Router$$Autowired classes fill a target's fields.
 */
package com.base.router.facade.template;

public interface ISyringe {
    void inject(Object target);
}
