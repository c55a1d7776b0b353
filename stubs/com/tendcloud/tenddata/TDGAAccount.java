/*
 * Holds one static current account, replaced only when setAccount gets a different id; toString
 * feeds the event logs.
 */
package com.tendcloud.tenddata;

/**
 * Stand-in for the TalkingData account, which no registry serves: it keeps the current account's
 * id, type and level, which TalkingDataGA's events carry.
 */
public class TDGAAccount {
    public enum AccountType {
        ANONYMOUS
    }

    static TDGAAccount current;

    private final String accountId;
    private AccountType accountType;
    private int level;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    // Makes the account with this id the current one.
    public static synchronized TDGAAccount setAccount(String accountId) {
        if (current == null || !current.accountId.equals(accountId)) {
            current = new TDGAAccount(accountId);
        }
        return current;
    }

    public void setAccountType(AccountType accountType) {
        this.accountType = accountType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public String toString() {
        return accountId + " type=" + accountType + " level=" + level;
    }
}
