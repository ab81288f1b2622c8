/*
 * Runs a timed tap test on four screen quadrants, then a full-screen sequence of background
 * colours, and then closes itself with a success message. onCreate binds the layout, builds every
 * listener, styles the views, starts a spinning-icon task and sends a GET request whose result
 * either hides or shows a blocking dialog built by _blockads. Pressing button1 opens an
 * explanation panel whose confirm button unlocks after a six-second countdown. Confirming reveals
 * the first quadrant's target; each tap records the seconds-of-minute, shows the difference and
 * reveals the next target one second later. Every delayed step runs on the single shared Timer
 * _timer and hops to the UI thread with runOnUiThread, and the steps pass their state through the
 * fields tempo1, tempo2, time, timer and iniciou.
 */
package com.rennonex.sensi;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class CalibrarActivity extends AppCompatActivity {
	
	/**
	 * Blocking dialog built on the first _blockads(true) and kept afterwards, so later calls reuse
	 * it. It stays null until then, which is why the error listener and _blockads(false) test it
	 * for null.
	 */
	private ProgressDialog coreprog;
	
	/**
	 * Runs every delayed step of this screen on one background thread, so no two steps run at
	 * once. onDestroy cancels it, and a cancelled Timer refuses further schedule calls with
	 * IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Asset path built by _changeActivityFont and read by overrideFonts, so it must be set before
	 * that walk starts.
	 */
	private String fontName = "";
	private String typeace = "";
	/**
	 * Rotation of imageview1 in degrees. _design sets it to 1 and the rotation task adds 1 per
	 * run, so it grows without bound while the view's appearance repeats every 360.
	 */
	private double gira = 0;
	/**
	 * Two-digit seconds-of-minute, "00" to "59", stamped when the current target appears; each tap
	 * handler reads it as the start of its step.
	 */
	private String tempo1 = "";
	/**
	 * Seconds-of-minute stamped at the tap itself, the end of the step.
	 */
	private String tempo2 = "";
	private String tempo3 = "";
	private String tempo4 = "";
	/**
	 * Flips on each press of the dialog button. False means the next press opens the system
	 * settings, and true means it retries the request. It is not reset when the dialog is rebuilt.
	 */
	private boolean click = false;
	private boolean testMode = false;
	private String unityGameID = "";
	private String placementId = "";
	/**
	 * Last one-shot step scheduled for revealing a target. _design first stores the rotation task
	 * here, and later assignments only drop that reference, so the rotation keeps running until
	 * _timer is cancelled.
	 */
	private TimerTask time;
	/**
	 * Sends the GET request at start and on each retry; its results go to
	 * _verify_request_listener.
	 */
	private RequestNetwork verify;
	private RequestNetwork.RequestListener _verify_request_listener;
	/**
	 * Last step of the countdown or colour chain. Each step stores a new task here before
	 * scheduling it, because a TimerTask that has been scheduled once cannot be scheduled again.
	 */
	private TimerTask timer;
	private String msg = "";
	/**
	 * Set to "true" when the full-screen sequence begins; until then it is empty and onBackPressed
	 * closes the screen.
	 */
	private String iniciou = "";
	/**
	 * Reused holder for the current time. Each step replaces it with a fresh Calendar before
	 * formatting, since an instance keeps the time it was created with.
	 */
	private Calendar tempo = Calendar.getInstance();
	
	private ScrollView vscroll1;
	private LinearLayout linear2;
	private RelativeLayout linear8;
	private ImageView imageview2;
	private TextView textview1;
	private LinearLayout linear1;
	/**
	 * Made visible whenever a step is waiting on the timer, and hidden again when the next target
	 * shows; _design hides it at start.
	 */
	private RelativeLayout linear9;
	private LinearLayout linear25;
	private LinearLayout banner;
	private LinearLayout linear3;
	private Button button1;
	private LinearLayout linear5;
	private LinearLayout linear4;
	private LinearLayout ca1;
	private LinearLayout ca2;
	private LinearLayout ca3;
	private LinearLayout ca4;
	private ImageView imageview1;
	private TextView ca1_toque;
	private LinearLayout ca1_results;
	private TextView ca2_toque;
	private LinearLayout ca2_results;
	private TextView ca3_toque;
	private LinearLayout ca3_results;
	private TextView ca4_toque;
	private LinearLayout ca4_results;
	private TextView ca1_resultados;
	private TextView ca1_toquei;
	private TextView ca1_tatraso;
	private TextView ca1_tfinal;
	private TextView ca1_results1;
	private TextView ca1_results2;
	private TextView ca1_results3;
	private LinearLayout linear22;
	private LinearLayout linear23;
	private LinearLayout linear24;
	private TextView ca2_results1;
	private TextView ca2_results2;
	private TextView ca2_results3;
	private TextView ca2_tfinal;
	private TextView ca2_tatraso;
	private TextView ca2_toquei;
	private TextView ca2_resultados;
	private LinearLayout linear11;
	private LinearLayout linear12;
	private LinearLayout linear13;
	private TextView ca3_results1;
	private TextView ca3_results2;
	private TextView ca3_results3;
	private TextView ca3_tfinal;
	private TextView ca3_tatraso;
	private TextView ca3_toquei;
	private TextView ca3_resultados;
	private LinearLayout linear15;
	private LinearLayout linear16;
	private LinearLayout linear17;
	private TextView ca4_resultados;
	private TextView ca4_toquei;
	private TextView ca4_tatraso;
	private TextView ca4_tfinal;
	private TextView ca4_results1;
	private TextView ca4_results2;
	private TextView ca4_results3;
	private LinearLayout linear19;
	private LinearLayout linear20;
	private LinearLayout linear21;
	private LinearLayout linear7;
	/**
	 * Swapped with explicacao: the explanation panel shows while the countdown runs, and this view
	 * takes its place once the user confirms.
	 */
	private LinearLayout carrecando;
	private LinearLayout explicacao;
	private LinearLayout linear10;
	private ImageView imageview3;
	private LinearLayout linearexplicacao;
	private TextView titleexplicacao;
	private TextView textexplicacao;
	private Button buttonentendido;
	
	/**
	 * Both are created in initialize and passed by reference to the Unity Ads load and show calls,
	 * so they must exist before _showUnitVideoAds runs.
	 */
	private IUnityAdsLoadListener loadListener;
	private IUnityAdsShowListener showListener;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because every findViewById there searches it.
		setContentView(R.layout.calibrar);
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	/**
	 * Finds all views, then builds the request object, the ad listeners and every click handler.
	 * Nothing here starts a step; the handlers act only once the user taps.
	 */
	private void initialize(Bundle _savedInstanceState) {
		
		vscroll1 = findViewById(R.id.vscroll1);
		linear2 = findViewById(R.id.linear2);
		linear8 = findViewById(R.id.linear8);
		imageview2 = findViewById(R.id.imageview2);
		imageview3 = findViewById(R.id.imageview3);
		textview1 = findViewById(R.id.textview1);
		linear1 = findViewById(R.id.linear1);
		linear9 = findViewById(R.id.linear9);
		linear25 = findViewById(R.id.linear25);
		banner = findViewById(R.id.banner);
		linear3 = findViewById(R.id.linear3);
		button1 = findViewById(R.id.button1);
		linear5 = findViewById(R.id.linear5);
		linear4 = findViewById(R.id.linear4);
		ca1 = findViewById(R.id.ca1);
		ca2 = findViewById(R.id.ca2);
		ca1_toque = findViewById(R.id.ca1_toque);
		ca1_results = findViewById(R.id.ca1_results);
		ca1_resultados = findViewById(R.id.ca1_resultados);
		linear22 = findViewById(R.id.linear22);
		linear23 = findViewById(R.id.linear23);
		linear24 = findViewById(R.id.linear24);
		ca1_toquei = findViewById(R.id.ca1_toquei);
		ca1_results1 = findViewById(R.id.ca1_results1);
		ca1_tatraso = findViewById(R.id.ca1_tatraso);
		ca1_results2 = findViewById(R.id.ca1_results2);
		ca1_tfinal = findViewById(R.id.ca1_tfinal);
		ca1_results3 = findViewById(R.id.ca1_results3);
		ca2_toque = findViewById(R.id.ca2_toque);
		ca2_results = findViewById(R.id.ca2_results);
		ca2_resultados = findViewById(R.id.ca2_resultados);
		linear11 = findViewById(R.id.linear11);
		linear12 = findViewById(R.id.linear12);
		linear13 = findViewById(R.id.linear13);
		ca2_toquei = findViewById(R.id.ca2_toquei);
		ca2_results1 = findViewById(R.id.ca2_results1);
		ca2_tatraso = findViewById(R.id.ca2_tatraso);
		ca2_results2 = findViewById(R.id.ca2_results2);
		ca2_tfinal = findViewById(R.id.ca2_tfinal);
		ca2_results3 = findViewById(R.id.ca2_results3);
		ca3 = findViewById(R.id.ca3);
		ca4 = findViewById(R.id.ca4);
		ca3_toque = findViewById(R.id.ca3_toque);
		ca3_results = findViewById(R.id.ca3_results);
		ca3_resultados = findViewById(R.id.ca3_resultados);
		linear15 = findViewById(R.id.linear15);
		linear16 = findViewById(R.id.linear16);
		linear17 = findViewById(R.id.linear17);
		ca3_toquei = findViewById(R.id.ca3_toquei);
		ca3_results1 = findViewById(R.id.ca3_results1);
		ca3_tatraso = findViewById(R.id.ca3_tatraso);
		ca3_results2 = findViewById(R.id.ca3_results2);
		ca3_tfinal = findViewById(R.id.ca3_tfinal);
		ca3_results3 = findViewById(R.id.ca3_results3);
		ca4_toque = findViewById(R.id.ca4_toque);
		ca4_results = findViewById(R.id.ca4_results);
		ca4_resultados = findViewById(R.id.ca4_resultados);
		linear19 = findViewById(R.id.linear19);
		linear20 = findViewById(R.id.linear20);
		linear21 = findViewById(R.id.linear21);
		ca4_toquei = findViewById(R.id.ca4_toquei);
		ca4_results1 = findViewById(R.id.ca4_results1);
		ca4_tatraso = findViewById(R.id.ca4_tatraso);
		ca4_results2 = findViewById(R.id.ca4_results2);
		ca4_tfinal = findViewById(R.id.ca4_tfinal);
		ca4_results3 = findViewById(R.id.ca4_results3);
		linear7 = findViewById(R.id.linear7);
		carrecando = findViewById(R.id.carrecando);
		explicacao = findViewById(R.id.explicacao);
		linear10 = findViewById(R.id.linear10);
		imageview1 = findViewById(R.id.imageview1);
		linearexplicacao = findViewById(R.id.linearexplicacao);
		titleexplicacao = findViewById(R.id.titleexplicacao);
		textexplicacao = findViewById(R.id.textexplicacao);
		buttonentendido = findViewById(R.id.buttonentendido);
		// Created once with this activity passed in; the same instance serves the first request
		// and every retry.
		verify = new RequestNetwork(this);
		// When an ad finishes loading, it is shown at once with showListener, so a load request
		// from _showUnitVideoAds leads straight to display.
		loadListener = new IUnityAdsLoadListener() {
			@Override
			public void onUnityAdsAdLoaded(final String _placementId) {
				UnityAds.show(CalibrarActivity.this, _placementId, new UnityAdsShowOptions(), showListener);
			}
			
			// Empty, so a failed load is dropped silently and nothing retries it.
			@Override
			public void onUnityAdsFailedToLoad(final String _placementId, final UnityAds.UnityAdsLoadError _error, final String _message) {
				
			}
		};
		// Every callback below does nothing, so the outcome of a shown ad never changes the
		// screen.
		showListener = new IUnityAdsShowListener() {
			@Override
			public void onUnityAdsShowFailure(final String _placementId, final UnityAds.UnityAdsShowError _error, final String _message) {
				
			}
			
			@Override
			public void onUnityAdsShowStart(final String _placementId) {
				
			}
			
			@Override
			public void onUnityAdsShowClick(final String _placementId) {
				
			}
			
			@Override
			public void onUnityAdsShowComplete(final String _placementId, final UnityAds.UnityAdsShowCompletionState _state) {
				if (_state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
					
				}
				else {
					
				}
			}
		};
		
		// Tapping imageview2 closes the screen without the check that onBackPressed makes.
		imageview2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		// Starts the test by showing the explanation panel and locking its confirm button for a
		// countdown.
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear9.setVisibility(View.VISIBLE);
				carrecando.setVisibility(View.GONE);
				explicacao.setVisibility(View.VISIBLE);
				// The confirm button starts dimmed and disabled, so the user can't go on before
				// the countdown ends.
				buttonentendido.setAlpha(0.5f);
				buttonentendido.setEnabled(false);
				// Disabling button1 stops a second tap from starting another countdown chain on
				// top of the first.
				button1.setEnabled(false);
				// The countdown is a chain of one-shot tasks. Each runs one second after the
				// previous one, relabels the button, and only then schedules the next. Traced from
				// the tap: "(5s)" at 1 s, "(4s)" at 2 s, "(3s)" at 3 s, "(2s)" at 4 s, "(1s)" at 5
				// s, and the button is enabled at 6 s.
				timer = new TimerTask() {
					@Override
					public void run() {
						// Timer tasks run on the Timer's own thread, while views may only be
						// changed on the main thread, so every step posts its work with
						// runOnUiThread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								buttonentendido.setText("ENTENDIDO (5s)");
								// A fresh TimerTask for each step, since a task already given to a
								// Timer cannot be scheduled again.
								timer = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												buttonentendido.setText("ENTENDIDO (4s)");
												timer = new TimerTask() {
													@Override
													public void run() {
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																buttonentendido.setText("ENTENDIDO (3s)");
																timer = new TimerTask() {
																	@Override
																	public void run() {
																		runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				buttonentendido.setText("ENTENDIDO (2s)");
																				timer = new TimerTask() {
																					@Override
																					public void run() {
																						runOnUiThread(new Runnable() {
																							@Override
																							public void run() {
																								buttonentendido.setText("ENTENDIDO (1s)");
																								timer = new TimerTask() {
																									@Override
																									public void run() {
																										runOnUiThread(new Runnable() {
																											@Override
																											public void run() {
																												// Last step: plain label, full opacity and enabled,
																												// so buttonentendido can now be pressed.
																												buttonentendido.setText("ENTENDIDO");
																												buttonentendido.setEnabled(true);
																												buttonentendido.setAlpha(1f);
																											}
																										});
																									}
																								};
																								_timer.schedule(timer, 1000);
																							}
																						});
																					}
																				};
																				_timer.schedule(timer, 1000);
																			}
																		});
																	}
																};
																_timer.schedule(timer, 1000);
															}
														});
													}
												};
												_timer.schedule(timer, 1000);
											}
										});
									}
								};
								_timer.schedule(timer, 1000);
							}
						});
					}
				};
				// Only this first schedule happens on the tap itself; the rest are issued from
				// inside the chain.
				_timer.schedule(timer, 1000);
			}
		});
		
		// First target tapped: shows its result panel, records the timing and reveals the second
		// target one second later.
		ca1_toque.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ca1_toque.setVisibility(View.GONE);
				ca1_results.setVisibility(View.VISIBLE);
				linear9.setVisibility(View.VISIBLE);
				// The three fields show the reveal second, the difference, and the tap second.
				// Both values are the seconds-of-minute field (00-59), written in ASCII digits
				// whatever the locale, and the difference is taken modulo 60, so it lies in 0..59
				// whole seconds. For example, revealed at "12" and tapped at "15" shows 3, and
				// revealed at "58" and tapped at "01" shows 3 too.
				ca1_results1.setText(tempo1);
				tempo = Calendar.getInstance();
				tempo2 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
				ca1_results2.setText(String.valueOf(((long)(Double.parseDouble(tempo2) - Double.parseDouble(tempo1)) + 60) % 60));
				ca1_results3.setText(tempo2);
				// The next target appears after a fixed 1000 ms pause, and its appearance time
				// becomes the new tempo1, so each step measures from when its own target showed.
				time = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								linear9.setVisibility(View.GONE);
								ca2_toque.setVisibility(View.VISIBLE);
								tempo = Calendar.getInstance();
								// Stamped when the target becomes visible, not at the tap before
								// it. The gap is read in whole seconds by field, so a 0.4 s
								// reaction from 12.8 to 13.2 shows 1, while a 0.9 s reaction from
								// 12.0 to 12.9 shows 0.
								tempo1 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
							}
						});
					}
				};
				_timer.schedule(time, 1000);
			}
		});
		
		// Same steps as the first target, writing into the second quadrant's views and revealing
		// the third target.
		ca2_toque.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ca2_toque.setVisibility(View.GONE);
				ca2_results.setVisibility(View.VISIBLE);
				linear9.setVisibility(View.VISIBLE);
				ca2_results1.setText(tempo1);
				tempo = Calendar.getInstance();
				tempo2 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
				ca2_results2.setText(String.valueOf(((long)(Double.parseDouble(tempo2) - Double.parseDouble(tempo1)) + 60) % 60));
				ca2_results3.setText(tempo2);
				time = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								linear9.setVisibility(View.GONE);
								ca3_toque.setVisibility(View.VISIBLE);
								tempo = Calendar.getInstance();
								tempo1 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
							}
						});
					}
				};
				_timer.schedule(time, 1000);
			}
		});
		
		// Same steps again for the third quadrant; it reveals the fourth target.
		ca3_toque.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				ca3_toque.setVisibility(View.GONE);
				ca3_results.setVisibility(View.VISIBLE);
				linear9.setVisibility(View.VISIBLE);
				ca3_results1.setText(tempo1);
				tempo = Calendar.getInstance();
				tempo2 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
				ca3_results2.setText(String.valueOf(((long)(Double.parseDouble(tempo2) - Double.parseDouble(tempo1)) + 60) % 60));
				ca3_results3.setText(tempo2);
				time = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ca4_toque.setVisibility(View.VISIBLE);
								linear9.setVisibility(View.GONE);
								tempo = Calendar.getInstance();
								tempo1 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
							}
						});
					}
				};
				_timer.schedule(time, 1000);
			}
		});
		
		// Fourth and last tap: records its result like the others, then starts the closing
		// sequence three seconds later instead of revealing another target.
		ca4_toque.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linear9.setVisibility(View.VISIBLE);
				ca4_toque.setVisibility(View.GONE);
				ca4_results.setVisibility(View.VISIBLE);
				ca4_results1.setText(tempo1);
				tempo = Calendar.getInstance();
				tempo2 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
				ca4_results2.setText(String.valueOf(((long)(Double.parseDouble(tempo2) - Double.parseDouble(tempo1)) + 60) % 60));
				ca4_results3.setText(tempo2);
				// After 3000 ms the containers are hidden, the window goes full screen, and a
				// chain of 300 ms steps changes the background of vscroll1.
				timer = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Every container and both panels are hidden before the colour
								// steps begin.
								linear2.setVisibility(View.GONE);
								linear8.setVisibility(View.GONE);
								linear9.setVisibility(View.GONE);
								linear1.setVisibility(View.GONE);
								carrecando.setVisibility(View.GONE);
								explicacao.setVisibility(View.GONE);
								// From here on, onBackPressed ignores the back key, so the back
								// key cannot end the sequence.
								iniciou = "true";
								{
									// Full screen for the colour sequence hides the status bar.
									// From API 28, content may also extend into the display cutout
									// on the short edges.
									getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
										getWindow().getAttributes().layoutInDisplayCutoutMode = android.view.WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
									}
									getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
									getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
									getWindow().setStatusBarColor(Color.TRANSPARENT);
									// Layout-stable and layout-fullscreen let the view draw under
									// the transparent status bar without laying itself out again
									// when the bars show or hide.
									getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
									if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
											// Immersive-sticky with hidden navigation and
											// fullscreen flags keeps both bars away; a swipe
											// brings them back only briefly.
											getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
									}
								}
								// Colour chain of 19 steps, 300 ms apart. It starts with red 3300
								// ms after the fourth tap and ends with black at 8700 ms; a
								// twentieth step at 9000 ms closes the screen.
								timer = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												vscroll1.setBackgroundColor(0xFFF44336);
												timer = new TimerTask() {
													@Override
													public void run() {
														runOnUiThread(new Runnable() {
															@Override
															public void run() {
																vscroll1.setBackgroundColor(0xFFE91E63);
																timer = new TimerTask() {
																	@Override
																	public void run() {
																		runOnUiThread(new Runnable() {
																			@Override
																			public void run() {
																				vscroll1.setBackgroundColor(0xFF9C27B0);
																				timer = new TimerTask() {
																					@Override
																					public void run() {
																						runOnUiThread(new Runnable() {
																							@Override
																							public void run() {
																								vscroll1.setBackgroundColor(0xFF673AB7);
																								timer = new TimerTask() {
																									@Override
																									public void run() {
																										runOnUiThread(new Runnable() {
																											@Override
																											public void run() {
																												vscroll1.setBackgroundColor(0xFF3F51B5);
																												timer = new TimerTask() {
																													@Override
																													public void run() {
																														runOnUiThread(new Runnable() {
																															@Override
																															public void run() {
																																vscroll1.setBackgroundColor(0xFF2196F3);
																																timer = new TimerTask() {
																																	@Override
																																	public void run() {
																																		runOnUiThread(new Runnable() {
																																			@Override
																																			public void run() {
																																				vscroll1.setBackgroundColor(0xFF03A9F4);
																																				timer = new TimerTask() {
																																					@Override
																																					public void run() {
																																						runOnUiThread(new Runnable() {
																																							@Override
																																							public void run() {
																																								vscroll1.setBackgroundColor(0xFF00BCD4);
																																								timer = new TimerTask() {
																																									@Override
																																									public void run() {
																																										runOnUiThread(new Runnable() {
																																											@Override
																																											public void run() {
																																												vscroll1.setBackgroundColor(0xFF009688);
																																												timer = new TimerTask() {
																																													@Override
																																													public void run() {
																																														runOnUiThread(new Runnable() {
																																															@Override
																																															public void run() {
																																																vscroll1.setBackgroundColor(0xFF4CAF50);
																																																timer = new TimerTask() {
																																																	@Override
																																																	public void run() {
																																																		runOnUiThread(new Runnable() {
																																																			@Override
																																																			public void run() {
																																																				vscroll1.setBackgroundColor(0xFF8BC34A);
																																																				timer = new TimerTask() {
																																																					@Override
																																																					public void run() {
																																																						runOnUiThread(new Runnable() {
																																																							@Override
																																																							public void run() {
																																																								vscroll1.setBackgroundColor(0xFFCDDC39);
																																																								timer = new TimerTask() {
																																																									@Override
																																																									public void run() {
																																																										runOnUiThread(new Runnable() {
																																																											@Override
																																																											public void run() {
																																																												vscroll1.setBackgroundColor(0xFFFFEB3B);
																																																												timer = new TimerTask() {
																																																													@Override
																																																													public void run() {
																																																														runOnUiThread(new Runnable() {
																																																															@Override
																																																															public void run() {
																																																																vscroll1.setBackgroundColor(0xFFFFC107);
																																																																timer = new TimerTask() {
																																																																	@Override
																																																																	public void run() {
																																																																		runOnUiThread(new Runnable() {
																																																																			@Override
																																																																			public void run() {
																																																																				vscroll1.setBackgroundColor(0xFFFF5722);
																																																																				timer = new TimerTask() {
																																																																					@Override
																																																																					public void run() {
																																																																						runOnUiThread(new Runnable() {
																																																																							@Override
																																																																							public void run() {
																																																																								vscroll1.setBackgroundColor(0xFF795548);
																																																																								timer = new TimerTask() {
																																																																									@Override
																																																																									public void run() {
																																																																										runOnUiThread(new Runnable() {
																																																																											@Override
																																																																											public void run() {
																																																																												vscroll1.setBackgroundColor(0xFF9E9E9E);
																																																																												timer = new TimerTask() {
																																																																													@Override
																																																																													public void run() {
																																																																														runOnUiThread(new Runnable() {
																																																																															@Override
																																																																															public void run() {
																																																																																vscroll1.setBackgroundColor(0xFF607D8B);
																																																																																timer = new TimerTask() {
																																																																																	@Override
																																																																																	public void run() {
																																																																																		runOnUiThread(new Runnable() {
																																																																																			@Override
																																																																																			public void run() {
																																																																																				// The last colour, black, stays for one final 300 ms
																																																																																				// before the closing step.
																																																																																				vscroll1.setBackgroundColor(0xFF000000);
																																																																																				timer = new TimerTask() {
																																																																																					@Override
																																																																																					public void run() {
																																																																																						runOnUiThread(new Runnable() {
																																																																																							@Override
																																																																																							public void run() {
																																																																																								// The ad is requested and the activity finished in
																																																																																								// the same step, so the success message appears
																																																																																								// whether or not the ad loads.
																																																																																								_showUnitVideoAds("Interstitial_Android");
																																																																																								SketchwareUtil.showMessage(getApplicationContext(), "Tela calibrada com sucesso!");
																																																																																								finish();
																																																																																							}
																																																																																						});
																																																																																					}
																																																																																				};
																																																																																				_timer.schedule(timer, 300);
																																																																																			}
																																																																																		});
																																																																																	}
																																																																																};
																																																																																_timer.schedule(timer, 300);
																																																																															}
																																																																														});
																																																																													}
																																																																												};
																																																																												_timer.schedule(timer, 300);
																																																																											}
																																																																										});
																																																																									}
																																																																								};
																																																																								_timer.schedule(timer, 300);
																																																																							}
																																																																						});
																																																																					}
																																																																				};
																																																																				_timer.schedule(timer, 300);
																																																																			}
																																																																		});
																																																																	}
																																																																};
																																																																_timer.schedule(timer, 300);
																																																															}
																																																														});
																																																													}
																																																												};
																																																												_timer.schedule(timer, 300);
																																																											}
																																																										});
																																																									}
																																																								};
																																																								_timer.schedule(timer, 300);
																																																							}
																																																						});
																																																					}
																																																				};
																																																				_timer.schedule(timer, 300);
																																																			}
																																																		});
																																																	}
																																																};
																																																_timer.schedule(timer, 300);
																																															}
																																														});
																																													}
																																												};
																																												_timer.schedule(timer, 300);
																																											}
																																										});
																																									}
																																								};
																																								_timer.schedule(timer, 300);
																																							}
																																						});
																																					}
																																				};
																																				_timer.schedule(timer, 300);
																																			}
																																		});
																																	}
																																};
																																_timer.schedule(timer, 300);
																															}
																														});
																													}
																												};
																												_timer.schedule(timer, 300);
																											}
																										});
																									}
																								};
																								_timer.schedule(timer, 300);
																							}
																						});
																					}
																				};
																				_timer.schedule(timer, 300);
																			}
																		});
																	}
																};
																_timer.schedule(timer, 300);
															}
														});
													}
												};
												_timer.schedule(timer, 300);
											}
										});
									}
								};
								_timer.schedule(timer, 300);
							}
						});
					}
				};
				// The fourth result stays on screen for these 3000 ms before the closing sequence
				// hides it.
				_timer.schedule(timer, 3000);
			}
		});
		
		textexplicacao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		// Confirming the explanation swaps it for carrecando, fades button1 out, and reveals the
		// first target 1.5 s later.
		buttonentendido.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				explicacao.setVisibility(View.GONE);
				carrecando.setVisibility(View.VISIBLE);
				// A one-second fade from opaque to clear. setAnimation attaches it so it runs from
				// the next frame drawn, and the 1500 ms step below then hides the button.
				Animation animation = new AlphaAnimation(1.0f,0.0f); animation.setDuration(1000);
				button1.setAnimation(animation);
				time = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								button1.setVisibility(View.INVISIBLE);
								linear9.setVisibility(View.GONE);
								ca1_toque.setVisibility(View.VISIBLE);
								tempo = Calendar.getInstance();
								// tempo1 for the first target is stamped here, when it appears, so
								// the first measured step starts now.
								tempo1 = new SimpleDateFormat("ss", Locale.US).format(tempo.getTime());
							}
						});
					}
				};
				_timer.schedule(time, 1500);
			}
		});
		
		// Listener for the GET request sent at start and on each retry. Any response closes the
		// blocking dialog, and some errors open or rebuild it.
		_verify_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response, HashMap<String, Object> _responseHeaders) {
				// The body and headers are not read; reaching onResponse is enough to dismiss the
				// dialog.
				_blockads(false);
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				// Only this exact error text opens the blocking dialog. Any other error text, such
				// as a timeout, leaves a closed dialog closed and the screen usable; an open one,
				// as after a retry, is shown afresh with its button instead of the spinner.
				if (_message.equals("Failed to connect to dash.applovin.com/0.0.0.0:443") || (coreprog != null && coreprog.isShowing())) {
					_blockads(true);
				}
			}
		};
	}
	
	/**
	 * Runs once after the views and listeners exist. It styles the screen, starts the rotation
	 * task, fires the first request, secures the window and initialises Unity Ads.
	 */
	private void initializeLogic() {
		_design();
		// The result arrives later through _verify_request_listener; until then the screen stays
		// usable.
		verify.startRequestNetwork("GET", "https://dash.applovin.com/login", "", _verify_request_listener);
		{
			// FLAG_SECURE keeps the window out of screenshots and screen recordings, and off
			// non-secure displays.
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
		}
		// Test mode is off and both initialisation callbacks are empty, so neither success nor
		// failure changes the screen.
		UnityAds.initialize(getApplicationContext() , "YOUR_UNITY_GAME_ID",  false , new IUnityAdsInitializationListener() { 
				@Override 
				public void onInitializationComplete() {
					
				}
				@Override 
				public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
					
				}
		} );
	}
	
	/**
	 * Back closes the screen only before the colour sequence starts. Once iniciou is "true", the
	 * key does nothing, because super is not called in either case.
	 */
	@Override
	public void onBackPressed() {
		if (!iniciou.equals("true")) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		// The timer's thread and its endless rotation task would outlive the screen, and an open
		// blocking dialog would leak its window.
		_timer.cancel();
		_blockads(false);
		super.onDestroy();
	}
	/**
	 * Paints _view with a solid colour and its own radius on each corner, then clips its children
	 * to that shape. Radii are pixels cut to whole numbers, so 10.7 becomes 10. Color.parseColor
	 * throws IllegalArgumentException on a colour string it can't parse.
	 */
	public void _advancedCorners(final View _view, final String _color, final double _upleft, final double _upright, final double _downleft, final double _downright) {
		android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
		d.setColor(Color.parseColor(_color));
		// GradientDrawable takes x,y pairs clockwise from the top left, so the down-right pair
		// comes before the down-left pair. For ca1 (30, 0, 0, 0), only the top-left corner gets a
		// 30-pixel curve.
		d.setCornerRadii(new float[] { (int)_upleft,(int)_upleft, (int)_upright,(int)_upright, (int)_downright,(int)_downright,(int)_downleft,(int)_downleft});
		_view.setBackground(d);
		// Without clipping, children would still draw square over the rounded corners.
		_view.setClipToOutline(true);
	}
	
	
	/**
	 * Applies the look once at start and sets the initial state: status bar colour, rounded
	 * shapes, fonts, shadows, every target and result hidden, and the endless rotation of
	 * imageview1.
	 */
	public void _design() {
		// Above KitKat, that is API 21 and later, the app draws the status bar itself in this dark
		// grey.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFF252525);
		}
		// linear3 gets a rounded outline that clips its children.
		_bord(linear3);
		// ca1 to ca4 round only the top-left, top-right, bottom-left and bottom-right corner
		// respectively.
		_advancedCorners(ca1, "#FFF92740", 30, 0, 0, 0);
		_advancedCorners(ca2, "#FF00BE68", 0, 30, 0, 0);
		_advancedCorners(ca3, "#FF201F27", 0, 0, 30, 0);
		_advancedCorners(ca4, "#FF1057F1", 0, 0, 0, 30);
		// The regular face is applied to every text view first, and the lines below then give
		// chosen views the medium or bold face, so this call must stay ahead of them.
		_changeActivityFont("montserratregular");
		titleexplicacao.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratmedium.ttf"), Typeface.NORMAL);
		buttonentendido.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratmedium.ttf"), Typeface.NORMAL);
		button1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratmedium.ttf"), Typeface.NORMAL);
		// Pulses imageview1 between 70% and full opacity, two seconds each way, forever.
		Animation animation = new AlphaAnimation(0.7f,1.0f); animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		imageview1.startAnimation(animation);
		// The 60 here is in raw pixels, while linear10 and buttonentendido use 60 passed through
		// SketchwareUtil.getDip. So button1's curve keeps the same pixel size on every screen
		// density.
		button1.setBackground(new android.graphics.drawable.GradientDrawable() {
			public android.graphics.drawable.GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(60, 0xFFB500F3));
		linear10.setBackground(new android.graphics.drawable.GradientDrawable() {
			public android.graphics.drawable.GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)SketchwareUtil.getDip(getApplicationContext(), 60), 0xFF252525));
		buttonentendido.setBackground(new android.graphics.drawable.GradientDrawable() {
			public android.graphics.drawable.GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns((int)SketchwareUtil.getDip(getApplicationContext(), 60), 0xFFB500F3));
		// linear9 starts hidden and shows only while a step waits.
		linear9.setVisibility(View.GONE);
		// Radius 20, offset 1 right and 1 down, in black: a soft shadow behind each text.
		ca1_toque.setShadowLayer(20,1,1,0xFF000000);
		ca1_results1.setShadowLayer(20,1,1,0xFF000000);
		ca1_results2.setShadowLayer(20,1,1,0xFF000000);
		ca1_results3.setShadowLayer(20,1,1,0xFF000000);
		ca1_resultados.setShadowLayer(20,1,1,0xFF000000);
		ca1_toquei.setShadowLayer(20,1,1,0xFF000000);
		ca1_tatraso.setShadowLayer(20,1,1,0xFF000000);
		ca1_tfinal.setShadowLayer(20,1,1,0xFF000000);
		ca2_toque.setShadowLayer(20,1,1,0xFF000000);
		ca2_results1.setShadowLayer(20,1,1,0xFF000000);
		ca2_results2.setShadowLayer(20,1,1,0xFF000000);
		ca2_results3.setShadowLayer(20,1,1,0xFF000000);
		ca2_resultados.setShadowLayer(20,1,1,0xFF000000);
		ca2_toquei.setShadowLayer(20,1,1,0xFF000000);
		ca2_tatraso.setShadowLayer(20,1,1,0xFF000000);
		ca2_tfinal.setShadowLayer(20,1,1,0xFF000000);
		ca3_toque.setShadowLayer(20,1,1,0xFF000000);
		ca3_results1.setShadowLayer(20,1,1,0xFF000000);
		ca3_results2.setShadowLayer(20,1,1,0xFF000000);
		ca3_results3.setShadowLayer(20,1,1,0xFF000000);
		ca3_resultados.setShadowLayer(20,1,1,0xFF000000);
		ca3_toquei.setShadowLayer(20,1,1,0xFF000000);
		ca3_tatraso.setShadowLayer(20,1,1,0xFF000000);
		ca3_tfinal.setShadowLayer(20,1,1,0xFF000000);
		ca4_toque.setShadowLayer(20,1,1,0xFF000000);
		ca4_results1.setShadowLayer(20,1,1,0xFF000000);
		ca4_results2.setShadowLayer(20,1,1,0xFF000000);
		ca4_results3.setShadowLayer(20,1,1,0xFF000000);
		ca4_resultados.setShadowLayer(20,1,1,0xFF000000);
		ca4_toquei.setShadowLayer(20,1,1,0xFF000000);
		ca4_tatraso.setShadowLayer(20,1,1,0xFF000000);
		ca4_tfinal.setShadowLayer(20,1,1,0xFF000000);
		ca1_resultados.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca1_results1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca1_results2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca1_results3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca2_resultados.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca2_results1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca2_results2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca2_results3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca3_resultados.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca3_results1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca3_results2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca3_results3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca4_resultados.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca4_results1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca4_results2.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		ca4_results3.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
		// Results and targets all start hidden. The first target appears only after the
		// explanation is confirmed, and each later one only after the previous tap.
		ca1_results.setVisibility(View.GONE);
		ca2_results.setVisibility(View.GONE);
		ca3_results.setVisibility(View.GONE);
		ca4_results.setVisibility(View.GONE);
		ca1_toque.setVisibility(View.GONE);
		ca2_toque.setVisibility(View.GONE);
		ca3_toque.setVisibility(View.GONE);
		ca4_toque.setVisibility(View.GONE);
		// Rotation restarts from 1 degree; the task below adds to it.
		gira = 1;
		time = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						gira = gira + 1;
						imageview1.setRotation((float)gira);
					}
				});
			}
		};
		// Period of 1 ms with no delay, so the task aims at 1000 runs a second. Each run turns
		// imageview1 one more degree and posts one Runnable to the main thread. Fixed-rate timing
		// runs late executions in quick succession to catch up.
		_timer.scheduleAtFixedRate(time, 0, 1);
		// Only the top two corners of the panel are rounded, by 10 passed through
		// SketchwareUtil.getDip.
		_advancedCorners(linearexplicacao, "#FF151515", SketchwareUtil.getDip(getApplicationContext(), 10), SketchwareUtil.getDip(getApplicationContext(), 10), 0, 0);
		// Dimmed here as well as in the button1 handler, so it looks inactive even before the
		// countdown starts.
		buttonentendido.setAlpha(0.5f);
	}
	
	
	/**
	 * Gives _view a background whose only set property is a corner radius of 10 passed through
	 * SketchwareUtil.getDip, and clips its children to it. No colour is set on the drawable, and
	 * it replaces whatever background the layout gave.
	 */
	public void _bord(final View _view) {
		android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
		d.setCornerRadius(SketchwareUtil.getDip(getApplicationContext(), 10));
		_view.setClipToOutline(true);
		_view.setBackground(d);
	}
	
	
	/**
	 * Builds the asset path from a bare font name, so "montserratregular" becomes
	 * "fonts/montserratregular.ttf", then applies it to the whole window starting at the decor
	 * view.
	 */
	public void _changeActivityFont(final String _fontname) {
		fontName = "fonts/".concat(_fontname.concat(".ttf"));
		overrideFonts(CalibrarActivity.this, getWindow().getDecorView());
	}
	
	
	/**
	 * Walks the view tree depth first: a ViewGroup passes the call to each child, and any other
	 * view that is a TextView gets the font. The context argument is only passed along.
	 */
	private void overrideFonts(final Context context, final View v) {
		try {
			// The typeface is loaded again on every call, once per view visited. If the asset
			// can't be loaded, the first call throws before any child is visited, so one message
			// shows and no view changes.
			android.graphics.Typeface typeFace = android.graphics.Typeface.createFromAsset(getAssets(), fontName);
			if (v instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) v;
				for (int i = 0; i < vg.getChildCount(); i++) {
					View child = vg.getChildAt(i);
					overrideFonts(context, child);
				}
			} else {
				if (v instanceof TextView) {
					((TextView) v).setTypeface(typeFace);
				} else {
					if (v instanceof EditText) {
						((EditText) v).setTypeface(typeFace);
					} else {
						if (v instanceof Button) {
							((Button) v).setTypeface(typeFace);
						}
					}
				}
			}
		} catch (Exception e) {
			SketchwareUtil.showMessage(getApplicationContext(), "Error Loading Font");
		}
	}
	
	
	/**
	 * Shows or hides the blocking dialog. With true, it reuses or builds the dialog, shows it,
	 * sets its layout afresh and wires its button. With false, it only dismisses the dialog and
	 * keeps the instance for next time. Calling false before any true does nothing.
	 */
	public void _blockads(final boolean _show) {
		if (_show) {
			// Built once: not cancellable by back or by an outside touch, without a title, and
			// with a clear window background so only the layout shows.
			if (coreprog == null) {
				coreprog = new ProgressDialog(this);
				coreprog.setCancelable(false);
				coreprog.setCanceledOnTouchOutside(false);
				// requestWindowFeature must come before the dialog's content is set, which is why
				// it sits here ahead of show().
				coreprog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				coreprog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}
			// show() comes first, then setContentView. Each call replaces the layout, so the
			// button is visible again with its layout text even when the dialog was already open
			// in its retry state.
			coreprog.show();
			coreprog.setContentView(R.layout.loading_log);
			LinearLayout _back = coreprog.findViewById(R.id.back);
			ProgressBar _progressbar = coreprog.findViewById(R.id.progressbar1);
			Button _button = coreprog.findViewById(R.id.button1);
			ImageView _imageview = coreprog.findViewById(R.id.imageview1);
			TextView _textview = coreprog.findViewById(R.id.textview1);
			TextView _textview2 = coreprog.findViewById(R.id.textview2);
			_button.setBackground(new android.graphics.drawable.GradientDrawable() {
				public android.graphics.drawable.GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(60, 0xFFFFFFFF));
			// Multiplies the icon's colours by the purple, tinting it.
			_imageview.setColorFilter(0xFFB500F3, PorterDuff.Mode.MULTIPLY);
			_textview.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratregular.ttf"), Typeface.NORMAL);
			// This sets the activity's own title view, not a view in the dialog.
			titleexplicacao.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratmedium.ttf"), Typeface.NORMAL);
			_button.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/montserratbold.ttf"), Typeface.NORMAL);
			// The layout's spinner is hidden so the dialog opens on its button.
			_progressbar.setVisibility(View.GONE);
			// Presses alternate through click. Traced from click false: press 1 calls with true,
			// opening settings, and sets click true; press 2 calls with false, retrying, and sets
			// click false; and so on.
			_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					if (click) {
						_openSettingsOrRetry(false);
						click = false;
					}
					else {
						_openSettingsOrRetry(true);
						click = true;
					}
				}
			});
		}
		else {
			if (coreprog != null) {
				coreprog.dismiss();
			}
			
		}
	}
	
	
	/**
	 * Acts on the views of the dialog's current layout, so coreprog must exist and have its
	 * content set. _blockads(true) ensures both before the button can be pressed.
	 */
	public void _openSettingsOrRetry(final boolean _openSettings) {
		Button _button = coreprog.findViewById(R.id.button1);
		ProgressBar _progressbar = coreprog.findViewById(R.id.progressbar1);
		if (_openSettings) {
			// Opens the system Settings screen on top of this one; underneath, the dialog stays up
			// with a purple retry button.
			startActivity(new Intent(Settings.ACTION_SETTINGS));
			_button.setBackground(new android.graphics.drawable.GradientDrawable() {
				public android.graphics.drawable.GradientDrawable getIns(int a, int b) { setCornerRadius(a); setColor(b); return this; } }.getIns(60, 0xFFB500F3));
			_button.setTextColor(0xFFFFFFFF);
			_button.setText("TENTAR NOVAMENTE");
		}
		else {
			// The spinner replaces the button until the request answers. A response dismisses the
			// dialog, and an error while it shows rebuilds it with the button again.
			_button.setVisibility(View.GONE);
			_progressbar.setVisibility(View.VISIBLE);
			// Same request and listener as at start.
			verify.startRequestNetwork("GET", "https://dash.applovin.com/login", "", _verify_request_listener);
		}
	}
	
	
	/**
	 * Only requests a load of the given placement. Display happens in loadListener once loading
	 * succeeds, and a failed load is ignored.
	 */
	public void _showUnitVideoAds(final String _unitid) {
		UnityAds.load(_unitid , loadListener );
	}
	
	
	public void _unity() {
	}
	
	
	/**
	 * Shows _s as a short toast using the application context.
	 */
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Left edge of _v in this window's coordinates, in pixels.
	 */
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	/**
	 * Top edge of _v in this window's coordinates, in pixels.
	 */
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	/**
	 * Random integer between _min and _max, both included. For 3 and 5, nextInt(3) gives 0 to 2,
	 * and adding 3 gives 3, 4 or 5. If _max is below _min, the bound is zero or negative, which
	 * nextInt rejects with IllegalArgumentException.
	 */
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	/**
	 * Positions of the checked rows as doubles, in ascending order. Entries stored as false are
	 * skipped, so {1: true, 3: false, 4: true} yields [1.0, 4.0].
	 */
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	/**
	 * Converts dp to pixels with the current display metrics; at density 2.0, 10 becomes 20.0.
	 */
	@Deprecated
	public float getDip(int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	/**
	 * Width of the display in pixels, as the resources report it for the current configuration.
	 */
	@Deprecated
	public int getDisplayWidthPixels() {
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	/**
	 * Height of the display in pixels, as the resources report it for the current configuration.
	 */
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
