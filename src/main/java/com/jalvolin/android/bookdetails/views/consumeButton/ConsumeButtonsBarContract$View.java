/*
 * Operations the consume buttons bar offers its presenter: showing or hiding each button or the
 * whole bar, forcing either button enabled, checking the network, and prompting for login, the
 * listening cap or an inactive subscription.
 */
package com.jalvolin.android.bookdetails.views.consumeButton;

public interface ConsumeButtonsBarContract$View {
    void showReadButton();

    void hideReadButton();

    void showListenButton();

    void hideListenButton();

    void hide();

    void setReadForceEnabled(boolean readForceEnabled);

    void setListenForceEnabled(boolean listenForceEnabled);

    void setConsumeButtonListener(ConsumeButtonsBar.ConsumeButtonListener listener);

    void checkNetworkState();

    void promptLogin();

    void promptListeningCapReached();

    void promptInactiveSubscription();
}
