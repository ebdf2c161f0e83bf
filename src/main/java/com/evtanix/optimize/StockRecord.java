/*
 * Mutable record of name, phone, address, owner and nick strings, plus a timestamp, a level, a
 * count and a selected flag that starts false. Only name, phone, nick and count have getters here;
 * the other fields have setters only.
 */
package com.evtanix.optimize;

public class StockRecord {
    private String name;
    private String phone;
    private String address;
    /**
     * This is a boxed Long, so it can be null when unset, unlike the int fields, which default to
     * 0.
     */
    private Long timestamp;
    private String owner;
    private int level;
    private String nick;
    private int count;
    private boolean selected=false;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSelected(boolean status) {
        this.selected=status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
