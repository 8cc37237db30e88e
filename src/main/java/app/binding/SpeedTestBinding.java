/*
 * Binds the largest layout here. Its ConstraintLayout root holds result and server text views, two
 * GraphView charts, several images, two plain divider views, a ScrollView, a toolbar, and three
 * included sub-layouts that get their own binding objects. inflate produces the root, and bind
 * resolves twenty-eight children by id in a fixed order, wrapping each included sub-layout in its
 * own binding as soon as it is found. The binding is constructed only after every lookup succeeds,
 * so its fields hold only non-null views and nested bindings.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.soldanix.speed.view.GraphView;

import mobi.freeapp.internet.speed.test.R;

public final class SpeedTestBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView logoImage;

  /**
   * Unlike most fields, this one holds a child binding built from an included layout. The views
   * inside it are reached through that binding object rather than directly from this class.
   */
  @NonNull
  public final LeftIconTextBinding gaugePanel;

  @NonNull
  public final TextView pingText;

  @NonNull
  public final TextView jitterText;

  @NonNull
  public final GraphView downloadGraph;

  @NonNull
  public final GraphView uploadGraph;

  @NonNull
  public final TextView downloadSpeedText;

  @NonNull
  public final TextView uploadSpeedText;

  @NonNull
  public final ConstraintLayout resultsLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Declared as plain View, so bind performs no cast for it, and a view of any type under this id
   * is accepted.
   */
  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView refreshImage;

  @NonNull
  public final TextView ipText;

  @NonNull
  public final ImageView copyImage;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ConstraintLayout serverLayout;

  @NonNull
  public final ImageView serverImage;

  @NonNull
  public final TextView serverText;

  @NonNull
  public final TextView serverAddressText;

  @NonNull
  public final StatsTextBinding serverInfoPanel;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final InfoPanelBinding adPanel;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order must match the call at the end of bind exactly. There are ten TextView
   * parameters and five ImageView ones, so a swapped pair would still compile but point fields at
   * the wrong views.
   */
  public SpeedTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView logoImage,
      @NonNull LeftIconTextBinding gaugePanel, @NonNull TextView pingText,
      @NonNull TextView jitterText, @NonNull GraphView downloadGraph,
      @NonNull GraphView uploadGraph, @NonNull TextView downloadSpeedText,
      @NonNull TextView uploadSpeedText, @NonNull ConstraintLayout resultsLayout,
      @NonNull TextView statusText, @NonNull ImageView statusIcon, @NonNull View dividerTop,
      @NonNull View dividerBottom, @NonNull ImageView refreshImage, @NonNull TextView ipText,
      @NonNull ImageView copyImage, @NonNull ConstraintLayout infoLayout,
      @NonNull ConstraintLayout serverLayout, @NonNull ImageView serverImage,
      @NonNull TextView serverText, @NonNull TextView serverAddressText,
      @NonNull StatsTextBinding serverInfoPanel, @NonNull ConstraintLayout footerLayout,
      @NonNull ScrollView scrollView, @NonNull InfoPanelBinding adPanel, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.logoImage = logoImage;
    this.gaugePanel = gaugePanel;
    this.pingText = pingText;
    this.jitterText = jitterText;
    this.downloadGraph = downloadGraph;
    this.uploadGraph = uploadGraph;
    this.downloadSpeedText = downloadSpeedText;
    this.uploadSpeedText = uploadSpeedText;
    this.resultsLayout = resultsLayout;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.refreshImage = refreshImage;
    this.ipText = ipText;
    this.copyImage = copyImage;
    this.infoLayout = infoLayout;
    this.serverLayout = serverLayout;
    this.serverImage = serverImage;
    this.serverText = serverText;
    this.serverAddressText = serverAddressText;
    this.serverInfoPanel = serverInfoPanel;
    this.footerLayout = footerLayout;
    this.scrollView = scrollView;
    this.adPanel = adPanel;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind casts.
    // Attaching is done by the addView call below only when requested.
    View root = inflater.inflate(R.layout.d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedTestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bg;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.db;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.ds;
      ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.f7;
      // This view is found without a cast and handed to the nested binding's bind. Any exception
      // from that call propagates directly and does not pass through the missing-id path of this
      // block.
      View gaugePanel = ViewBindings.findChildViewById(rootView, id);
      if (gaugePanel == null) {
        break missingId;
      }
      // The nested binding is created before the later lookups run. It is therefore built even
      // when a later view turns out to be missing and this method throws.
      LeftIconTextBinding binding_gaugePanel = LeftIconTextBinding.bind(gaugePanel);

      id = R.id.f9;
      TextView pingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pingText == null) {
        break missingId;
      }

      id = R.id.f_;
      TextView jitterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (jitterText == null) {
        break missingId;
      }

      id = R.id.fx;
      // The cast requires the layout to declare a GraphView, or a subclass of it, under this id.
      // Both graph lookups follow the same rule.
      GraphView downloadGraph = (GraphView) ViewBindings.findChildViewById(rootView, id);
      if (downloadGraph == null) {
        break missingId;
      }

      id = R.id.fy;
      GraphView uploadGraph = (GraphView) ViewBindings.findChildViewById(rootView, id);
      if (uploadGraph == null) {
        break missingId;
      }

      id = R.id.ge;
      TextView downloadSpeedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (downloadSpeedText == null) {
        break missingId;
      }

      id = R.id.gf;
      TextView uploadSpeedText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (uploadSpeedText == null) {
        break missingId;
      }

      id = R.id.gi;
      ConstraintLayout resultsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultsLayout == null) {
        break missingId;
      }

      id = R.id.gj;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The same id names image views in the edit-text and list bindings. The search runs only
      // below this root, so it resolves to this layout's own view.
      id = R.id.gr;
      ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.i7;
      // Like the other divider, this lookup only needs some view to exist under the id, because no
      // type is checked.
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.i8;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.je;
      ImageView refreshImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (refreshImage == null) {
        break missingId;
      }

      id = R.id.jb;
      TextView ipText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ipText == null) {
        break missingId;
      }

      id = R.id.jc;
      ImageView copyImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (copyImage == null) {
        break missingId;
      }

      id = R.id.jf;
      ConstraintLayout infoLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.jo;
      ConstraintLayout serverLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (serverLayout == null) {
        break missingId;
      }

      id = R.id.jp;
      ImageView serverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (serverImage == null) {
        break missingId;
      }

      id = R.id.jq;
      TextView serverText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serverText == null) {
        break missingId;
      }

      id = R.id.jr;
      TextView serverAddressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (serverAddressText == null) {
        break missingId;
      }

      id = R.id.ka;
      // Found as a plain View and wrapped by its own binding class, in the same way as the gauge
      // panel above.
      View serverInfoPanel = ViewBindings.findChildViewById(rootView, id);
      if (serverInfoPanel == null) {
        break missingId;
      }
      StatsTextBinding binding_serverInfoPanel = StatsTextBinding.bind(serverInfoPanel);

      id = R.id.ks;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.m3;
      // This is the third included sub-layout. Its binding is created right after the null check,
      // before the final toolbar lookup.
      View adPanel = ViewBindings.findChildViewById(rootView, id);
      if (adPanel == null) {
        break missingId;
      }
      InfoPanelBinding binding_adPanel = InfoPanelBinding.bind(adPanel);

      id = R.id.nf;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after all twenty-eight lookups. A root of the wrong type is
      // reported only once every child has been found.
      return new SpeedTestBinding((ConstraintLayout) rootView, titleText, subtitleText, logoImage,
          binding_gaugePanel, pingText, jitterText, downloadGraph, uploadGraph, downloadSpeedText,
          uploadSpeedText, resultsLayout, statusText, statusIcon, dividerTop, dividerBottom,
          refreshImage, ipText, copyImage, infoLayout, serverLayout, serverImage, serverText,
          serverAddressText, binding_serverInfoPanel, footerLayout, scrollView, binding_adPanel,
          toolbar);
    }
    // Example: if every view through the server info panel is found but the footer layout is
    // missing, id still holds the footer's id when the break lands here. The message then reports
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
