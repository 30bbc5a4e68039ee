/*
 * Contract for event storage: init, save, update or remove, and bounded retrieval; persisting
 * sequence numbers is optional, with defaults of 0 and false.
 */
package com.bilibili.lib.neuron.internal.storage;

import com.bilibili.lib.neuron.internal.model.NeuronEvent;

import java.util.List;

public interface INeuronStorage {
    void init();

    void save(List<NeuronEvent> events);

    void update(List<NeuronEvent> events, boolean remove);

    List<NeuronEvent> retrieve(int limit, int expirein);

    default long retriveSn() {
        return 0;
    }

    default boolean saveSn(long sn) {
        return false;
    }
}
