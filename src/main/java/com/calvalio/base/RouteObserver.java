package com.calvalio.base;

import java.util.Observer;

/**
 * Observes a route step (RouteProcessService.subscribe): update receives the step and its result,
 * a Bundle made by GSRoute.
 */
public interface RouteObserver extends Observer {
}
