package com.weltelin.RusCabDriver.rest.response;

import com.weltelin.RusCabDriver.model.OfferData;
import com.weltelin.RusCabDriver.model.Rate;

/**
 * Pending events on top of the base error fields: offer, support and tripchat each hold the id of
 * a trip or chat with news, while offerdata and rate carry the details.
 */
public class CheckEventsResponse extends BaseResponse {

    private int offer;//Id заказа по которому нужно показать информацию о новом оффере
    private OfferData offerdata;//данные оффера
    private Rate rate;
    private int support;//Id саппорт чата, по которому есть новые сообщения
    private int tripchat;//Id заказа, по которому есть новые сообщения в чате

    public int getOffer() {
        return offer;
    }

    public OfferData getOfferdata() {
        return offerdata;
    }

    public Rate getRate() {
        return rate;
    }

    public int getSupport() {
        return support;
    }

    public int getTripchat() {
        return tripchat;
    }

    public void setOffer(int offer) {
        this.offer = offer;
    }

    public void setOfferdata(OfferData offerdata) {
        this.offerdata = offerdata;
    }

    public void setRate(Rate rate) {
        this.rate = rate;
    }

    public void setSupport(int support) {
        this.support = support;
    }

    public void setTripchat(int tripchat) {
        this.tripchat = tripchat;
    }
}
