/*
 * Fragment where the player picks the sex, the position and the five face and hair parts of a card
 * taken from the Host, then saves the card through the Host. Every button changes the card in
 * place and calls bind, which redraws the character and the labels from the card. typeIndex
 * selects the part type that the part arrows act on, and saving stops a second save from starting
 * while one is running.
 */
package com.solvenix.smoqgames26.renraNex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.squad3.Squad;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import renranex.parts.PartSlotData;
import renranex.parts.RenraNexPart;
import renranex.parts.RenraNexPartCatalog;

/**
 * Look editor: man or woman, position, and the face and hair parts, with the character drawn as
 * it changes.
 */
public class RenraNexLoadFragment extends BaseFragment {

    private static final RenraNexPartType[] LOOK_TYPES = {RenraNexPartType.HAIR, RenraNexPartType.BEARD,
            RenraNexPartType.EYEBROWS, RenraNexPartType.EYES, RenraNexPartType.NOSE};

    /**
     * Set only through newInstance.
     */
    private Host host;
    /**
     * The card from host.getStartCard; the edits change it in place, and save passes that same
     * object.
     */
    private RenraNexCard card;
    private int typeIndex;
    private boolean saving;

    public static RenraNexLoadFragment newInstance(Host host) {
        RenraNexLoadFragment fragment = new RenraNexLoadFragment();
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.renranex_load_fragment, container, false);
    }

    @Override
    protected void setupContent() {
        card = host.getStartCard();
        rootView.findViewById(R.id.gender_button).setOnClickListener(v -> {
            card.male = !card.male;
            if (!card.male) {
                // The beard slot is removed on switching to woman, so it is neither drawn nor
                // saved.
                card.partSlots.remove(RenraNexPartType.BEARD);
            }
            bind();
        });
        rootView.findViewById(R.id.position_button).setOnClickListener(v -> {
            // Cycles through all positions and wraps to 0 after the last; slot follows the new
            // position.
            card.position = (card.position + 1) % Squad.ALL_POSITIONS.size();
            card.slot = card.position;
            bind();
        });
        rootView.findViewById(R.id.part_type_prev).setOnClickListener(v -> moveType(-1));
        rootView.findViewById(R.id.part_type_next).setOnClickListener(v -> moveType(1));
        rootView.findViewById(R.id.part_prev).setOnClickListener(v -> movePart(-1));
        rootView.findViewById(R.id.part_next).setOnClickListener(v -> movePart(1));
        rootView.findViewById(R.id.save_button).setOnClickListener(v -> save());
        bind();
    }

    private void moveType(int step) {
        // Adding the length first keeps the result non-negative: index 0 with step -1 gives 4.
        typeIndex = (typeIndex + LOOK_TYPES.length + step) % LOOK_TYPES.length;
        bind();
    }

    /**
     * Steps through the parts of the chosen type; for a beard, one step past the last is no
     * beard. Women have no beard.
     */
    private void movePart(int step) {
        RenraNexPartType type = LOOK_TYPES[typeIndex];
        if (type == RenraNexPartType.BEARD && !card.male) {
            return;
        }
        List parts = RenraNexPartCatalog.getPartsByType(type);
        // For beards, one extra place at index parts.size() stands for no beard. Example: 3 beards
        // give 4 places; from no beard (place 3), a step of +1 gives (3 + 4 + 1) % 4 = 0, the
        // first beard.
        int count = parts.size() + (type == RenraNexPartType.BEARD ? 1 : 0);
        RenraNexPart current = card.getPart(type);
        int position = current == null ? parts.size() : parts.indexOf(current);
        position = (position + count + step) % count;
        if (position == parts.size()) {
            // The no-beard place removes the slot.
            card.partSlots.remove(type);
        } else {
            // The chosen part's itemId becomes the slot's part id, which getPart later looks up.
            card.partSlots.put(type, new PartSlotData(((RenraNexPart) parts.get(position)).itemId, new ArrayList<>()));
        }
        bind();
    }

    private void bind() {
        RenraNexCharacterBinder.bindCharacter(card, (ViewGroup) rootView.findViewById(R.id.pro_character));
        ((TextView) rootView.findViewById(R.id.gender_button)).setText(card.male ? R.string.pro_man : R.string.pro_woman);
        ((TextView) rootView.findViewById(R.id.position_button)).setText(Squad.getPositionName(card.position));
        ((TextView) rootView.findViewById(R.id.part_type_text)).setText(LOOK_TYPES[typeIndex].name());
    }

    private void save() {
        if (saving) {
            return;
        }
        // Set before the request and cleared in its callback, so taps in between are ignored.
        saving = true;
        View progress = rootView.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        host.save(rootView, card, ok -> {
            // Cleared before the UI check, so a later save can still start even if the answer came
            // when nothing could be shown.
            saving = false;
            if (!canShowUi()) {
                return;
            }
            progress.setVisibility(View.GONE);
            // null means no answer came and false means the save was refused; true only hides the
            // progress view.
            if (ok == null) {
                ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
            } else if (!ok) {
                ((MainActivity) activity).showToast(activity.getString(R.string.request_error));
            }
        });
    }

    public interface Host {
        RenraNexCard getStartCard();

        void save(ViewGroup rootView, RenraNexCard card, RenraNexLoadPresenter.SaveCallback callback);
    }
}
