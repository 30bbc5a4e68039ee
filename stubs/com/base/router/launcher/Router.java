/*
 * Stand-in for the router's entry point (com.base.router, a renamed router library). On first use
 * it finds the generated route tables in com.base.router.routes on the class path and loads them:
 * the group tables (paths to activities and providers), the groups the root tables name, and the
 * provider tables (interface names to providers). It starts activities, hands out providers (one
 * instance each, init(Context) called once), and injects through the $$Router$$Autowired classes.
 * A path or class that is not in the build is logged and gives null, as the library does.
 */
package com.base.router.launcher;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.Postcard;
import com.base.router.facade.template.IProvider;
import com.base.router.facade.template.IProviderGroup;
import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;
import com.base.router.facade.template.ISyringe;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class Router {
    private static final String TAG = "Router";
    private static final String ROUTES_PACKAGE = "com.base.router.routes";
    private static final String SYRINGE_SUFFIX = "$$Router$$Autowired";
    private static Router instance;

    /** Route path (as the tables key it) to its route. */
    private final Map<String, RouteMeta> routes = new HashMap<>();
    /** Provider interface name to its route. */
    private final Map<String, RouteMeta> providers = new HashMap<>();
    private final Map<Class<?>, IProvider> providerInstances = new HashMap<>();
    private final Map<Class<?>, ISyringe> syringes = new HashMap<>();
    private Context context;

    /**
     * Tables load here on first call, with no init step; the library must first be initialised
     * with the application, and its getInstance fails otherwise.
     */
    public static synchronized Router getInstance() {
        if (instance == null) {
            instance = new Router();
            instance.loadTables();
        }
        return instance;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** The provider registered for this interface, or null when none is in the build. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T navigation(Class<? extends T> service) {
        RouteMeta meta = providers.get(service.getName());
        if (meta == null) {
            Log.d(TAG, "No provider for " + service.getName());
            return null;
        }
        return (T) provider(meta, null);
    }

    /**
     * This stub runs no interceptors and only logs a lost route; the library runs its interceptor
     * chain and hands a lost route to a navigation callback or a degrade service.
     */
    public synchronized Object navigation(Context ctx, Postcard postcard) {
        String path = postcard.getPath();
        RouteMeta meta = routes.get(path);
        if (meta == null) {
            for (RouteMeta m : providers.values()) {
                if (path != null && path.equals(m.getPath())) {
                    meta = m;
                }
            }
        }
        if (meta == null) {
            Log.w(TAG, "Lost route: no route for path " + path);
            return null;
        }
        if (meta.getType() == RouteType.PROVIDER) {
            return provider(meta, ctx);
        }
        if (meta.getType() != RouteType.ACTIVITY) {
            return null;
        }
        Class<?> cls = load(meta);
        if (cls == null) {
            return null;
        }
        Context from = ctx != null ? ctx : appContext(null);
        Intent intent = new Intent(from, cls);
        intent.putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Started on the calling thread here, while the library posts the start to the main
        // thread.
        from.startActivity(intent);
        return null;
    }

    /** Fills the target's fields through its generated $$Router$$Autowired class, if it has one. */
    public synchronized void inject(Object target) {
        Class<?> cls = target.getClass();
        ISyringe syringe = syringes.get(cls);
        if (syringe == null && !syringes.containsKey(cls)) {
            try {
                syringe = (ISyringe) Class.forName(cls.getName() + SYRINGE_SUFFIX, true, cls.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                syringe = null;
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "Cannot make injector for " + cls.getName(), e);
            }
            syringes.put(cls, syringe);
        }
        if (syringe != null) {
            syringe.inject(target);
        }
    }

    private Object provider(RouteMeta meta, Context ctx) {
        Class<?> cls = load(meta);
        if (cls == null) {
            return null;
        }
        IProvider provider = providerInstances.get(cls);
        if (provider == null) {
            try {
                provider = (IProvider) cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                Log.w(TAG, "Cannot make provider " + cls.getName(), e);
                return null;
            }
            providerInstances.put(cls, provider);
            provider.init(appContext(ctx));
        }
        return provider;
    }

    private Class<?> load(RouteMeta meta) {
        try {
            return meta.loadClass();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Lost route: class " + meta.getClassName() + " is not in the build");
            return null;
        }
    }

    /** The application context: from the given context, the running app, or the last one seen. */
    private Context appContext(Context ctx) {
        if (ctx != null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        } else if (ActivityThread.currentApplication() != null) {
            context = ActivityThread.currentApplication();
        }
        return context;
    }

    /**
     * Every group table is loaded at once here; the library loads a group only when a path in it
     * is first used.
     */
    private void loadTables() {
        ClassLoader loader = Router.class.getClassLoader();
        Set<String> groups = new LinkedHashSet<>();
        Map<String, RouteMeta> roots = new HashMap<>();
        for (String name : tableNames(loader)) {
            Object table = newTable(loader, name);
            if (table instanceof IRouteRoot) {
                ((IRouteRoot) table).loadInto(roots);
            } else if (table instanceof IProviderGroup) {
                ((IProviderGroup) table).loadInto(providers);
            } else if (table instanceof IRouteGroup) {
                groups.add(name);
            }
        }
        // Every group table is loaded, also one that no root table names.
        for (RouteMeta root : roots.values()) {
            groups.add(root.getClassName());
        }
        for (String name : groups) {
            Object table = newTable(loader, name);
            if (table instanceof IRouteGroup) {
                ((IRouteGroup) table).loadInto(routes);
            }
        }
        Log.d(TAG, "Loaded " + routes.size() + " routes and " + providers.size() + " providers");
    }

    private static Object newTable(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "Route table " + name + " is not in the build");
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "Cannot load route table " + name, e);
        }
        return null;
    }

    /** Class names of the generated tables (Router$$Root|Group|Providers$$*) on the class path. */
    private static Set<String> tableNames(ClassLoader loader) {
        String dir = ROUTES_PACKAGE.replace('.', '/');
        Set<String> files = new TreeSet<>();
        try {
            Enumeration<URL> urls = loader.getResources(dir);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] list = new File(url.toURI()).list();
                    if (list != null) {
                        for (String f : list) {
                            files.add(f);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String n = e.nextElement().getName();
                        if (n.startsWith(dir + "/")) {
                            files.add(n.substring(dir.length() + 1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Cannot list the route tables", e);
        }
        Set<String> names = new TreeSet<>();
        for (String f : files) {
            if (f.matches("Router\\$\\$(Root|Group|Providers)\\$\\$[^$/]+\\.class")) {
                names.add(ROUTES_PACKAGE + "." + f.substring(0, f.length() - ".class".length()));
            }
        }
        return names;
    }
}
