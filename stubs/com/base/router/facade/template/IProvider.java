/*
 * Stand-in for the router's provider template (com.base.router, a renamed router library): the
 * router makes one instance of each provider and calls init once before handing it out.
 */
package com.base.router.facade.template;

import android.content.Context;

public interface IProvider {
    void init(Context context);
}
