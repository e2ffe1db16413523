package com.igaworks.adpopcorn.interfaces;

/**
 * Marks what an offerwall core is built from: CoreSettings takes its AdPOPcornParameter as one.
 */
public interface ContextListener {
}
