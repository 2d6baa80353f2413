/*
 * Carries an Integral balance, an int ExchangeRate and a list of Integral-to-Currency pairs, all
 * stored and returned unchanged.
 */
package com.aldera.cdjww.entity;

import java.util.List;

public class ExchangeInfo {

    /**
     * A double, while ExchangeRate is an int; any conversion between them happens outside this
     * class.
     */
    private double Integral;
    private List<ExchangesBean> Exchanges;
    private int ExchangeRate;

    public double getIntegral() {
        return Integral;
    }

    public void setIntegral(double Integral) {
        this.Integral = Integral;
    }

    public List<ExchangesBean> getExchanges() {
        return Exchanges;
    }

    public void setExchanges(List<ExchangesBean> Exchanges) {
        this.Exchanges = Exchanges;
    }

    public int getExchangeRate() {
        return ExchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        // The parameter is lowercase, so the bare name on the left is the field; giving the
        // parameter the field's name would make this assign the parameter to itself.
        ExchangeRate = exchangeRate;
    }

    public static class ExchangesBean {

        private double Integral;
        private double Currency;

        public double getIntegral() {
            return Integral;
        }

        public void setIntegral(double Integral) {
            this.Integral = Integral;
        }

        public double getCurrency() {
            return Currency;
        }

        public void setCurrency(double Currency) {
            this.Currency = Currency;
        }
    }
}
