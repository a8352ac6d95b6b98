/*
 * Shows a clan's log as a live chat-style list. loadLog subscribes to the 50 newest Firestore
 * documents under ClanLog/<clanId>/Log and merges each snapshot into the shared entries list that
 * ClanLogAdapter2 renders, while bindMessageRow and bindMessage fill each row. Message rows
 * (actionType 100) get reactions and a long-press overlay. MessageLongClickListener and its helper
 * listeners run that overlay, reaching back into blurView, membership, adapter and bindMessage.
 * Reactions are added through reactToMessage, listed by showReactionsDialog and removed from that
 * list by bindReaction. The host passed to newInstance must be set before setupContent runs, and
 * onStop saves the scroll state to it and drops the Firestore listener.
 */
package com.solvenix.smoqgames26.clans;

import android.os.Build;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.emoji2.emojipicker.EmojiPickerView;
import androidx.emoji2.emojipicker.EmojiViewItem;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.smoqgames.smoqgames26.R;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderEffectBlur;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.RenderScriptBlur;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.ThrottledClickListener;
import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.packs.SpacingDecoration;
import app.ui.ViewHelper;

public class ClanLogFragment extends BaseFragment {

    /**
     * Blurred overlay behind the long-press menu; package-private because the listener classes
     * show and hide it.
     */
    BlurView blurView;
    /**
     * Current user's clan info, read from the host in setupContent; it supplies clanId for every
     * service call and the role checks in MessageLongClickListener.
     */
    ClanInfo membership;
    /**
     * Rows in display order, oldest first. The adapter is built over this same list, so every
     * change here must be followed by a notify call on adapter. In this code entries are only
     * replaced or appended, never removed.
     */
    private List entries = Collections.synchronizedList(new ArrayList());
    private RecyclerView recyclerView;
    private ClanLogHost host;

    /**
     * Id of the message whose reactions dialog was opened last; bindReaction's clear action sends
     * this id, so it must be set before showReactionsDialog is called.
     */
    private String selectedMessageId = "";

    private LinearLayoutManager linearLayoutManager;

    /**
     * Returns 1.5 percent of the screen width in pixels, truncated; setupRecyclerView uses it as
     * item spacing. Example: 1080 px wide gives 10.8 * 1.5 = 16.2, so 16.
     */
    public static int getMessageMaxWidth(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        float f = width / 100.0f;
        float topBottomMargin = 1.5f;
        return (int) (f * topBottomMargin);
    }

    /**
     * Sorts the map entries by value, largest first, and returns at most the first three. Values
     * must be Integer or the cast in compare throws. Ties keep the map's iteration order because
     * Collections.sort is stable, and an empty map yields an empty list.
     */
    public static List topThreeEntries(Map map) {
        List list = new ArrayList(map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry>() {
            @Override
            public int compare(Map.Entry e1, Map.Entry e2) {
                return ((Integer) e2.getValue()).compareTo((Integer) e1.getValue());
            }
        });

        List topThree = new ArrayList();
        for (int i = 0; i < 3 && i < list.size(); i++) {
            topThree.add(list.get(i));
        }

        return topThree;
    }

    /**
     * Fills a message row: hides bubbleOne, shows bubbleTwo, then sets text, date, name, reaction
     * summary, role and rating. MessageLongClickListener also uses it to draw the picked message
     * into a holder that is not in the list.
     */
    final void bindMessage(ClanLogAdapter2.ClanLogViewHolder holder, ClanLogEntry entry) {
        holder.bubbleOne.setVisibility(View.GONE);
        holder.bubbleTwo.setVisibility(View.VISIBLE);
        String adminName2 = entry.clearedMemberName;
        // A message with a clearedMemberName is shown as deleted, in red, naming who cleared it;
        // otherwise its log text is shown in white. Both branches set the color because holders
        // are reused.
        if (adminName2 != null && entry.actionType == 100) {
            holder.messageText.setText(activity.getString(R.string.msg_deleted_by, adminName2));
            TextView textView = holder.messageText;
            int a = R.color.red;
            int color = ContextCompat.getColor(activity, a);
            textView.setTextColor(color);
        } else {
            holder.messageText.setText(entry.getLogText(activity));
            TextView textView2 = holder.messageText;
            int wht = R.color.white;
            int color2 = ContextCompat.getColor(activity, wht);
            textView2.setTextColor(color2);
        }
        holder.messageText.setSelected(false);
        holder.messageDate.setText(ClanLogEntry.formatRelativeDate(activity, entry.date));
        holder.nameText.setText(entry.memberName);

        // The reaction summary is the keys of the three most used reactions, then '+' and the
        // total count minus the number of keys shown. Example: counts 5, 2, 1 and 1 show three
        // keys, total 9, and 9 - 3 = 6 gives '+6'.
        if (entry.reactions != null && !entry.reactions.isEmpty()) {
            holder.reactionsContainer.setVisibility(View.VISIBLE);
            List top3 = topThreeEntries(entry.reactions);
            String txt = "";
            for (int i = 0; i < top3.size(); i++) {
                String str = ((String) ((Map.Entry) top3.get(i)).getKey());
                txt += str;
            }
            int sum = 0;
            for (Object o : entry.reactions.entrySet()) {
                Map.Entry entry2 = (Map.Entry) o;
                sum += (Integer) entry2.getValue();
            }
            sum = sum - top3.size();
            if (sum > 0) {
                txt += "+" + sum;
            }
            holder.reactionsText.setText(txt);

        } else {
            // The click listener is cleared only here; for rows with reactions, bindMessageRow
            // sets it before calling this method.
            holder.reactionsContainer.setVisibility(View.GONE);
            holder.reactionsContainer.setOnClickListener(null);
        }
        // Role and rating come from the host's member data. A sender who is not found gets an
        // invisible role label and no pro card.
        ClanPlayer clanPlayer = host.getPlayer(entry.memberId);
        if (clanPlayer != null) {
            holder.roleText.setVisibility(View.VISIBLE);
            String role = activity.getString(clanPlayer.clanRole.getNameResId());
            holder.roleText.setText(role);
        } else {
            holder.roleText.setVisibility(View.INVISIBLE);
            holder.roleText.setText("");
        }
        ClanRenraNex renraNex = host.getRenraNex(entry.memberId);
        if (renraNex != null) {
            int ovr = renraNex.ovr;
            holder.rating.setText(String.valueOf(ovr));
            holder.proCard.setVisibility(View.VISIBLE);

        } else {
            holder.proCard.setVisibility(View.GONE);
        }
        // leftContainer is shown only when entry.isMember returns true for the current user's
        // member id.
        if (entry.isMember(host.getClanMembership().getMyMemberId())) {
            holder.nameText.setText(entry.memberName);
            holder.leftContainer.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setText(entry.memberName);
            holder.leftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Shows one quick-reaction choice; tapping it sends that reaction for msgId and closes the
     * overlay.
     */
    final void bindEmojiOption(String emoji, TextView textView, String msgId) {
        textView.setText(emoji);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reactToMessage(emoji, msgId);
                blurView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Opens the full emoji picker in a FullScreenDialog. A pick hides the sheet and the overlay
     * and sends the emoji through reactToMessage; any dismissal also hides the overlay.
     */
    final void showEmojiPicker(String messageId) {
        FullScreenDialog dialog = FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                View contentView = layoutInflater.inflate(R.layout.dialog_emoji_picker, parent, false);

                EmojiPickerView picker = contentView.findViewById(R.id.emoji_picker);
                picker.setOnEmojiPickedListener(new Consumer<EmojiViewItem>() {
                    @Override
                    public void accept(EmojiViewItem item) {
                        dialog.hideMainSheet();
                        Log.i("smok", "send reaction click");
                        blurView.setVisibility(View.GONE);
                        reactToMessage(item.getEmoji(), messageId);
                    }
                });

                return contentView;
            }
        });

        dialog.setDismissListener(new Runnable() {
            @Override
            public void run() {
                blurView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Shows a spinner while getReactionsToMsg loads who reacted to this entry. Result 0 fills the
     * list and leaves the dialog open; any other code, or null for a network error, shows a toast
     * and closes the dialog.
     */
    private void showReactionsDialog(ClanLogEntry entry) {
        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, FullScreenDialog dialog) {
                View contentView = layoutInflater.inflate(R.layout.dialog_reactions, parent, false);
                ImageView progressAdapter = contentView.findViewById(R.id.progress_adapter);
                progressAdapter.setVisibility(View.VISIBLE);
                ViewHelper.startProgressAnimation(progressAdapter);

                ClanService clanService = new ClanService(activity);
                clanService.getReactionsToMsg(membership.clanId, entry.clanId, new ClanService.ReactionsListCallback() {
                    @Override
                    public void onResult(Integer result, ReactionsListData reactionsListData) {
                        progressAdapter.setVisibility(View.GONE);
                        if (result != null) {
                            if (result == 0) {
                                RecyclerView reactionsList = contentView.findViewById(R.id.reactions_list);
                                showReactionsList(reactionsListData, reactionsList, dialog);
                                return;
                            } else {
                                getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                            }
                        } else {
                            getMainActivity().showToast(activity.getString(R.string.network_error));
                        }
                        dialog.hideMainSheet();
                    }
                });

                return contentView;
            }
        });
    }

    /**
     * The host is set only here, on the field; setupContent and every bind method read it, so
     * instances must come from this method.
     */
    public static ClanLogFragment newInstance(ClanLogFragment.ClanLogHost host) {
        ClanLogFragment frag = new ClanLogFragment();
        frag.host = host;
        return frag;
    }

    /**
     * An empty adapter counts as being at the end. Otherwise findLastVisibleItemPosition() must be at least the item count
     * minus 2. Example: with 50 items, 48 or more.
     */
    private boolean isNearListEnd() {
        if (adapter.getItemCount() == 0) return true;

        int last = linearLayoutManager.findLastVisibleItemPosition();
        Log.i("smok", "last " + last + "adapter.getItemCount() " + adapter.getItemCount());
        return last >= adapter.getItemCount() - 2;
    }

    /**
     * Finds the entry's position by matching clanId against messageId and allows a reaction only
     * in the last 50 rows, the same count as the snapshot query's limit. Example: with 70 rows,
     * positions 20 to 69 may be reacted to. An unknown id gives -1 and the cant-react toast.
     */
    private void reactToMessage(String emoji, String messageId) {
        int index = -1;

        for (int i = 0; i < entries.size(); i++) {
            ClanLogEntry e2 = (ClanLogEntry) entries.get(i);
            if (e2.clanId.equals(messageId)) {
                index = i;
                break;
            }
        }
        if ((index != -1) && index >= adapter.getItemCount() - 50) {

            ClanService clanService = new ClanService(activity);
            // Success (0) shows nothing. Code 20 means the operation limit was hit, 21 that the
            // user is muted, other codes show an unknown error with the code, and null shows a
            // network error.
            clanService.setReaction(membership.clanId, messageId, emoji, new ClanService.IntResultCallback() {
                @Override
                public void onResult(Integer result) {
                    if (result != null) {
                        if (result == 0) {

                        } else {
                            if (result == 20) {
                                getMainActivity().showToast(activity.getString(R.string.operation_limit_exceeded));
                            } else if (result == 21) {
                                getMainActivity().showToast(activity.getString(R.string.you_have_been_muted));
                            } else {
                                getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                            }
                        }
                    } else {
                        getMainActivity().showToast(activity.getString(R.string.network_error));

                    }
                }
            });
        } else {
            getMainActivity().showToast(getString(R.string.cant_react_to_this_message));
        }

    }

    private BlurAlgorithm createBlurAlgorithm() {
        // RenderEffectBlur is used from API 31 (S) on. Earlier versions get RenderScriptBlur.
        boolean nativeBlurAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
        return nativeBlurAvailable ? new RenderEffectBlur() : new RenderScriptBlur(activity);
    }

    /**
     * Adds a SpacingDecoration sized by getMessageMaxWidth. Each call adds another decoration, so
     * it runs once, from setupContent.
     */
    private void setupRecyclerView() {
        int decoration = getMessageMaxWidth(activity);
        SpacingDecoration itemDecoration = new SpacingDecoration(decoration);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.clan_log_fragment, container, false);
    }

    @Override
    public void setupContent() {
        // Entries with actionType 100 are kept only when the app targets API level 18 or above.
        boolean isOperationGM = getMainActivity().getApplicationContext().getApplicationInfo().targetSdkVersion >= 18;
        // The layout manager stacks from the end, so the newest rows, which sit last, fill from
        // the bottom. It must exist before loadLog, which restores saved state into it, and before
        // any snapshot reaches isNearListEnd.
        recyclerView = rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(false);
        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        setupRecyclerView();
        // membership must be read before loadLog, which needs its clanId.
        membership = host.getClanMembership();
        loadLog(membership.clanId, isOperationGM);

        ClanService clanService = new ClanService(activity);
        BlurAlgorithm blurAlgorithm = createBlurAlgorithm();

        blurView = rootView.findViewById(R.id.blurView);
        ViewGroup rootView2 = rootView.findViewById(R.id.main_view);
        // The overlay blurs main_view with radius 5; tapping the overlay itself hides it.
        blurView.setupWith(rootView2, blurAlgorithm).setBlurRadius(5.0F);
        blurView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blurView.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Live Firestore registration; it is removed in onStop.
     */
    private ListenerRegistration logListener;

    /**
     * Package-private so that DeleteCallback can read item counts and refresh rows.
     */
    ClanLogAdapter2 adapter;

    /**
     * Shows the spinner, builds the adapter over entries and subscribes to the 50 newest log
     * documents, ordered by date descending. Each snapshot is merged into entries rather than
     * replacing them, so rows older than the query window stay on screen.
     */
    public void loadLog(String clanId, final boolean isOperationGM) {
        ViewGroup contentView = rootView;
        final ImageView progressAdapter = contentView.findViewById(R.id.progress_adapter);
        final TextView connectingText = contentView.findViewById(R.id.connecting_text_adapter);
        recyclerView.setVisibility(View.GONE);
        progressAdapter.setVisibility(View.VISIBLE);
        connectingText.setVisibility(View.GONE);

        adapter = new ClanLogAdapter2(entries, activity, new ClanLogAdapter2.ClanLogListener() {
            @Override
            public void onLogBound(ClanLogAdapter2.ClanLogViewHolder holder, ClanLogEntry entry, int position) {
                bindMessageRow(holder, entry, position);
            }
        });

        FirebaseFirestore db = FirebaseFirestore.getInstance();

        final Query collection = db.collection("ClanLog").document(clanId).collection("Log");

        recyclerView.setAdapter(adapter);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        Query query = collection.orderBy("date", Query.Direction.DESCENDING).limit(50L);

        logListener = query.addSnapshotListener(new EventListener() {
            @Override
            public void onEvent(Object value, FirebaseFirestoreException error) {
                handleSnapshot((QuerySnapshot) value, error);
            }

            public void handleSnapshot(QuerySnapshot snapshots, FirebaseFirestoreException error) {

                // Any snapshot or error ends the loading state. On error the list is hidden again
                // and a network error is shown, and the method returns before touching snapshots.
                progressAdapter.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);

                if (error != null) {
                    recyclerView.setVisibility(View.GONE);
                    connectingText.setVisibility(View.VISIBLE);
                    connectingText.setText(activity.getString(R.string.network_error));
                    ((MainActivity) activity).showToast(activity.getString(R.string.network_error));
                    return;
                }

                // Converts documents to entries, copying each document id into the data, and drops
                // actionType 100 entries unless isOperationGM is true. Reversing turns the
                // newest-first query into oldest-first display order.
                List<ClanLogEntry> tempList = new ArrayList<>();
                for (QueryDocumentSnapshot document : snapshots) {
                    ClanLogData clanLogData = document.toObject(ClanLogData.class);
                    clanLogData.id = document.getId();
                    ClanLogEntry entry = new ClanLogEntry(clanLogData);
                    if (entry.actionType != 100 || isOperationGM) {
                        tempList.add(entry);
                    }
                }
                Collections.reverse(tempList);

                boolean listChanged = false;

                // listOffset is the index in entries of this snapshot's oldest entry, or 0 when
                // either list is empty or the entry is not found. Example: 50 rows e0..e49 plus
                // one new message make the snapshot e1..e50, so the offset is 1.
                int listOffset = 0;
                if (!entries.isEmpty() && !tempList.isEmpty()) {
                    ClanLogEntry firstEntryInTempList = tempList.get(0);
                    for (int i = 0; i < entries.size(); i++) {
                        ClanLogEntry e2 = (ClanLogEntry) entries.get(i);
                        if (e2.clanId.equals(firstEntryInTempList.clanId)) {
                            listOffset = i;
                            break;
                        }
                    }
                }

                // Проверяем на изменение данных
                for (int i = listOffset; i < entries.size(); i++) {
                    // Rows from listOffset on are compared with the snapshot position by position
                    // and replaced when ClanLogEntry.equals reports a difference. In the example,
                    // e1..e49 match, so nothing is replaced.
                    int tempIndex = i - listOffset;
                    if (tempIndex < tempList.size()) {
                        ClanLogEntry tempEntry = tempList.get(tempIndex);
                        final ClanLogEntry originalEntry = (ClanLogEntry) entries.get(i);

                        if (!originalEntry.equals(tempEntry)) {
                            entries.set(i, tempEntry);
                            listChanged = true;
                        }
                    }
                }
                // Any replaced row triggers a full refresh rather than per-item updates.
                if (listChanged) {
                    Log.i("smok", "Changed!");
                    adapter.notifyDataSetChanged();
                }

                // Appends snapshot entries past the current end one at a time, each with
                // notifyItemInserted. In the example, i runs only for 50 and adds e50.
                for (int i = entries.size(); i < tempList.size() + listOffset; i++) {
                    ClanLogEntry entry = tempList.get(i - listOffset);
                    entries.add(entry);
                    adapter.notifyItemInserted(i);
                }

                // Прокрутка к последнему элементу, если список уже у конца
                if (adapter.getItemCount() > 0 && isNearListEnd()) {
                    recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                }
            }
        });


        // The scroll position that onStop saved through the host is restored once the adapter is
        // attached.
        Parcelable listState = host.getSavedState();
        if (listState != null) {
            linearLayoutManager.onRestoreInstanceState(listState);
        }
    }


    /**
     * Message rows (actionType 100) use the bubbleTwo layout with reactions and a long-press menu.
     * All other actions use bubbleOne, with log text and date.
     */
    private void bindMessageRow(final ClanLogAdapter2.ClanLogViewHolder holder, final ClanLogEntry entry, final int position) {
        if (entry.actionType == 100) {
            if (entry.reactions != null && !entry.reactions.isEmpty()) {
                // This listener is set before bindMessage, which clears it only when there are no
                // reactions. The click records selectedMessageId for bindReaction.
                holder.reactionsContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedMessageId = entry.clanId;
                        showReactionsDialog(entry);
                    }
                });
            }
            bindMessage(holder, entry);

            // Messages with empty text get no long-press menu. The listener is reset in both
            // branches because holders are reused, and the row position stored in it is later read
            // by DeleteCallback.
            if (entry.message.isEmpty() && entry.actionType == 100) {
                holder.itemView.setOnLongClickListener(null);
            } else {
                holder.itemView.setOnLongClickListener(new MessageLongClickListener(this, entry, position, holder));
            }


        } else {
            holder.bubbleOne.setVisibility(View.VISIBLE);
            holder.bubbleTwo.setVisibility(View.GONE);

            holder.logText.setText(entry.getLogText(activity));

            // setSelected(true) lets the log text run as a marquee.
            holder.logText.setSelected(true);
            holder.logDate.setText(ClanLogEntry.formatRelativeDate(activity, entry.date));
        }
    }


    /**
     * Fills the reactions dialog's list from reactionsListData.reactions through a ClanLogAdapter
     * whose rows are bound by bindReaction.
     */
    public void showReactionsList(ReactionsListData reactionsListData, RecyclerView reactionsList, final FullScreenDialog dialog) {

        ClanLogAdapter adapter = new ClanLogAdapter(Arrays.asList(reactionsListData.reactions), activity, new ClanLogAdapter.ReactionListener() {
            @Override
            public void onBind(ClanLogAdapter.ReactionViewHolder holder, ReactionOnListData reactionOnListData, int position) {
                bindReaction(holder, reactionOnListData, dialog);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        reactionsList.setLayoutManager(linearLayoutManager);
        reactionsList.setAdapter(adapter);

    }

    /**
     * Shows the reactor's name, reaction, role and rating. Only the current user's own row is
     * clickable: it hides the sheet and calls clearReaction for selectedMessageId. Result 0
     * confirms removal, 20 is the limit, 21 muted, other codes an unknown error, and null a
     * network error.
     */
    private void bindReaction(ClanLogAdapter.ReactionViewHolder holder, ReactionOnListData reactionOnListData, final FullScreenDialog dialog) {
        holder.nameText.setText(reactionOnListData.lgn1);
        holder.reactionText.setText(reactionOnListData.reaction);

        ClanPlayer clanPlayer = host.getPlayer(reactionOnListData.memberId);
        if (clanPlayer != null) {
            holder.positionText.setVisibility(View.VISIBLE);
            String role = activity.getString(clanPlayer.clanRole.getNameResId());
            if (clanPlayer.me) {
                holder.positionText.setText(role + " " + activity.getString(R.string.click_to_remove_reaction));
                holder.itemView.setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View view) {
                        ClanService clanService = new ClanService(activity);
                        dialog.hideMainSheet();
                        clanService.clearReaction(membership.clanId, selectedMessageId, new ClanService.IntResultCallback() {
                            @Override
                            public void onResult(Integer result) {
                                if (result != null) {
                                    if (result == 0) {
                                        getMainActivity().showToast(activity.getString(R.string.reaction_removed));
                                    } else if (result == 20) {
                                        getMainActivity().showToast(activity.getString(R.string.operation_limit_exceeded));
                                    }else if (result == 21) {
                                        getMainActivity().showToast(activity.getString(R.string.you_have_been_muted));
                                    } else {
                                        getMainActivity().showToast(activity.getString(R.string.clan_unknown_error, result));
                                    }
                                } else {
                                    getMainActivity().showToast(activity.getString(R.string.network_error));
                                }


                            }
                        });
                    }
                });
            } else {
                // Other members' rows get a null listener because holders are reused.
                holder.itemView.setOnClickListener(null);
                holder.positionText.setText(role);
            }


        } else {
            holder.positionText.setVisibility(View.INVISIBLE);
            holder.positionText.setText("");
        }
        // The rating card appears only when the host has rating data for this member.
        ClanRenraNex renraNex = host.getRenraNex(reactionOnListData.memberId);
        if (renraNex != null) {
            int ovr = renraNex.ovr;
            holder.ratingText.setText(String.valueOf(ovr));
            holder.proCardView.setVisibility(View.VISIBLE);

        } else {
            holder.proCardView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // Saves the list scroll state to the host before super.onStop, then removes the snapshot
        // listener so no more updates arrive.
        if (recyclerView != null && linearLayoutManager != null) {
            host.saveState(linearLayoutManager.onSaveInstanceState());
        }
        super.onStop();
        if (logListener != null) {
            logListener.remove();
        }
    }

    /**
     * Supplies member lookups, the user's membership, and storage for the list scroll state
     * between onStop and the next loadLog.
     */
    public interface ClanLogHost {
        ClanPlayer getPlayer(String memberId);

        ClanRenraNex getRenraNex(String memberId);

        ClanInfo getClanMembership();

        void saveState(Parcelable listState);

        Parcelable getSavedState();
    }
}
