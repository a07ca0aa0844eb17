package ru.yandex.se.viewport;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonPropertyOrder({"@type", "@role", "@id", "@action"})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "@type", use = JsonTypeInfo.Id.CLASS)
public abstract class Block implements Countable, Roleable {

    private Action action;
    /**
     * @see ru.yandex.se.viewport.Roleable#getRole
     */
    @Deprecated
    private Role role = new Role();
    // Each block starts with its own Counter. After setId(Counter) replaces it, setId(int) writes
    // into the object that was passed.
    private Counter counter = new Counter();

    /**
     * @see ru.yandex.se.viewport.Roleable#setRole
     */
    @Override
    @JsonProperty("@role")
    @Deprecated
    public void setRole(String role) {
        this.role.setRole(role);
    }

    /**
     * @see ru.yandex.se.viewport.Roleable#getRole
     */
    @Override
    @JsonProperty("@role")
    @Deprecated
    public String getRole() {
        return role.getRole();
    }

    /**
     * @see ru.yandex.se.viewport.Roleable#setRole
     */
    @JsonIgnore
    @Deprecated
    public void setRole(Role role) {
        // The passed Role becomes the holder, so later setRole(String) calls change that object.
        this.role = role;
    }

    @Override
    @JsonProperty("@id")
    public int getId() {
        return counter.getId();
    }

    @Override
    @JsonProperty("@id")
    public void setId(int id) {
        counter.setId(id);
    }

    @JsonIgnore
    public void setId(Counter counter) {
        this.counter = counter;
    }

    @JsonProperty("@action")
    public String getAction() {
        return this.action != null ? this.action.toString() : null;
    }

    @JsonProperty("@action")
    public void setAction(String action) {
        // Action.parse throws IllegalArgumentException for text that is not a valid URI, so a
        // malformed @action makes deserialization of the block fail.
        this.action = (action == null ? null : Action.parse(action.toString()));
    }

    @JsonIgnore
    public void setAction(Action action) {
        this.action = action;
    }
}
