/*
 * Carries a request id, a version, a collection of cards and a map from card id to a long ttl.
 * Jackson writes the concrete class name under "@type" and puts "@type" and "@role" first. The ttl
 * map is keyed by card id alone and kept apart from the collection, so setCards and setTtl never
 * touch each other's data.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

@JsonPropertyOrder({"@type", "@role"})
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@type")
public class ViewBase {
    @JsonProperty("requestId")
    private String requestId;
    private int version;
    private Map<Integer, Long> id2ttl = new HashMap<Integer, Long>();
    private Collection<Card> cards = new ArrayList<Card>();


    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Collection<Card> getCards() {
        return cards;
    }

    public Map<Integer, Long> getId2ttl() {
        return id2ttl;
    }

    public void setId2ttl(Map<Integer, Long> id2ttl) {
        this.id2ttl = id2ttl;
    }

    public void setCards(Collection<Card> cards) {
        this.cards = cards;
    }

    public boolean add(Card card) {
        return cards.add(card);
    }

    // The ttl is stored under the card's id before the card is added, and a second card with the
    // same id replaces the earlier ttl.
    public boolean add(Card card, long ttl) {
        id2ttl.put(card.getId(), ttl);
        return cards.add(card);
    }

    public void setTtl(Card card, long ttl) {
        id2ttl.put(card.getId(), ttl);
    }
}
