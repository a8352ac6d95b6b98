/*
 * Supplies card rows to a ListView in one of two modes. In selection mode, each row shows a card
 * with its emoticon from the emoticons map and a delete button that reports onCardRemoved. In the
 * other mode, each card gets a thumbs-up area and a thumbs-down area that step its emoticon and
 * report onEmoticonChanged. A null entry in the card list draws as an empty outlined slot. Both
 * emoticon maps are keyed by a card's count field, and the enabled flag controls both what is
 * drawn and whether clicks act.
 */
package app.trade2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.solvenix.smoqgames26.trading.Emoticon;
import com.smoqgames.smoqgames26.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cards.PackOverrides;
import app.cards.SquadManager;
import app.core.CardViewHelper;

public class TradeCardAdapter2 extends BaseAdapter {

    /**
     * Emoticons shown in selection mode, keyed by card count. setCardsAndEmoticons replaces the
     * whole map.
     */
    private Map emoticons = new HashMap<>();
    /**
     * Emoticons picked with the thumbs areas outside selection mode, keyed by card count. Only the
     * click handlers created in getView write to it.
     */
    private Map changedEmoticons = new HashMap<>();
    private Activity activity;
    private List cards;
    private LayoutInflater inflater;
    private boolean inSelectionMode;
    private ListView listView;

    private SquadManager tradeRules;

    private CardActionListener listener;

    private boolean enabled = true;

    public TradeCardAdapter2(boolean inSelectionMode, List cards, ListView listView,
                             Activity activity, LayoutInflater inflater,
                             SquadManager tradeRules, CardActionListener listener) {

        this.inSelectionMode = inSelectionMode;
        this.cards = cards;
        this.activity = activity;
        this.inflater = inflater;
        this.listView = listView;
        this.tradeRules = tradeRules;
        this.listener = listener;
    }

    public void setCards(List cards) {
        this.cards = cards;
        this.notifyDataSetChanged();
    }

    public void setCardsAndEmoticons(List cards, Map emoticons) {
        this.cards = cards;
        this.emoticons = emoticons;
        this.notifyDataSetChanged();
    }

    /**
     * Redraws every row so buttons and thumbs areas hide or show. The handlers also check enabled
     * at click time, so a click on a row drawn before disabling does nothing.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        this.notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return cards.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewGroup view;
        if (convertView == null) {
            view  = (ViewGroup)inflater.inflate(R.layout.card_outlined, parent, false);
        } else {
            view = (ViewGroup)convertView;
        }

        // Row height is half the list's width; for example, a list 600 pixels wide gives rows 300
        // pixels high. It is set on every bind because a recycled view may come from any row.
        view.getLayoutParams().height = (int) (listView.getWidth() * 0.5);

        ImageView outline = (ImageView) view.findViewById(R.id.outline);

        ImageView deleteButton = (ImageView) view.findViewById(R.id.deleteButton);
        View newSign = view.findViewById(R.id.newSign);


        ViewGroup thumbsAreaRightDown = (ViewGroup) view.findViewById(R.id.thumbsAreaRightDown);
        ViewGroup thumbsAreaRightUp = (ViewGroup) view.findViewById(R.id.thumbsAreaRightUp);

        // A null entry stands for an empty slot, and both modes below handle it.
        PackOverrides card = (PackOverrides) cards.get(position);

        ImageView thumbsImageLeft = (ImageView) view.findViewById(R.id.thumbsImageLeft);
        if (inSelectionMode) {
            if (card != null) {
                outline.setImageResource(0);
                Emoticon emoticon = (Emoticon) emoticons.get(card.count);
                if (emoticon != null) {
                    thumbsImageLeft.setVisibility(View.VISIBLE);
                    thumbsImageLeft.setImageResource(emoticon.getResId());
                } else {
                    thumbsImageLeft.setVisibility(View.GONE);
                }


            } else {
                outline.setImageResource(R.drawable.card_outline);
                thumbsImageLeft.setVisibility(View.GONE);
            }
            thumbsAreaRightDown.setVisibility(View.GONE);
            thumbsAreaRightUp.setVisibility(View.GONE);

            // The delete button appears only for a real card while the adapter is enabled.
            boolean showDelete = card != null && enabled;
            deleteButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);

            if (showDelete) {
                if (card != null) {
                    // A new listener is set on each bind and captures this row's card, so a
                    // recycled view never removes the card it showed before.
                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (enabled) {
                                listener.onCardRemoved(card);
                            }
                        }
                    });
                }
            }

            newSign.setVisibility(View.GONE);

        } else {
            outline.setImageResource(R.drawable.card_outline);
            deleteButton.setVisibility(View.GONE);
            newSign.setVisibility(View.GONE);

            if (card != null) {
                // A card whose label is "new" shows the new sign.
                if (!inSelectionMode && "new".equals(card.label)) {
                    newSign.setVisibility(View.VISIBLE);
                }

                // The emoticon is read once, when the row is bound. The click handlers below work
                // from this captured value, not from whatever the map holds at click time.
                Emoticon emoticon = (Emoticon) changedEmoticons.get(card.count);

                if (!enabled) {
                    thumbsAreaRightDown.setVisibility(View.GONE);
                    thumbsAreaRightUp.setVisibility(View.GONE);
                    thumbsImageLeft.setVisibility(View.GONE);
                } else {
                    thumbsAreaRightDown.setVisibility(View.VISIBLE);
                    thumbsAreaRightUp.setVisibility(View.VISIBLE);

                    thumbsImageLeft.setVisibility(View.VISIBLE);
                    // With no chosen emoticon, the left image shows the emoji_zzz drawable.
                    thumbsImageLeft.setImageResource(emoticon != null ? emoticon.getResId() : R.drawable.emoji_zzz);

                    thumbsAreaRightUp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (enabled) {
                                // Thumbs up moves to the previous enum constant, one step toward
                                // HAPPY. If the emoticon is already HAPPY nothing happens, and if
                                // none is set yet it jumps straight to HAPPY.
                                if (emoticon != Emoticon.HAPPY) {
                                    Emoticon newEmoticon = emoticon != null ? Emoticon.values()[emoticon.ordinal()-1] : Emoticon.HAPPY;
                                    changedEmoticons.put(card.count, newEmoticon);
                                    listener.onEmoticonChanged(card.count, newEmoticon);
                                }
                            }
                        }
                    });
                }

                // This handler is attached outside the enabled branch. While disabled, the area is
                // hidden and the handler still checks enabled before acting.
                thumbsAreaRightDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (enabled) {
                            if (emoticon != Emoticon.SAD) {
                                // Moves to the next enum constant, one step toward SAD. If the
                                // emoticon is already SAD nothing changes, and if none is set yet
                                // it goes straight to SAD.
                                Emoticon newEmoticon = emoticon != null ? Emoticon.values()[emoticon.ordinal()+1] : Emoticon.SAD;
                                changedEmoticons.put(card.count, newEmoticon);
                                listener.onEmoticonChanged(card.count, newEmoticon);
                            }
                        }
                    }
                });
            } else {
                thumbsAreaRightUp.setVisibility(View.GONE);
                thumbsAreaRightDown.setVisibility(View.GONE);
                thumbsImageLeft.setVisibility(View.GONE);
            }
        }

        ViewGroup container = (ViewGroup) view.findViewById(R.id.card_container);
        // For a real card, CardViewHelper binds it into the container and the row background is
        // cleared. For an empty slot, the container is hidden so only the outline shows.
        if (card != null) {
            container.setVisibility(View.VISIBLE);

            CardViewHelper.bindSbCard(activity, card, container);
            view.setBackgroundResource(0);
        } else {
            container.setVisibility(View.GONE);
        }

        return view;
    }

    public interface CardActionListener {
        void onCardRemoved(PackOverrides card);

        void onEmoticonChanged(int count, Emoticon emoticon);
    }
}
