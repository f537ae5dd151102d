/*
 * Login screen that posts the typed email and password, with a fixed "desde" value, to the login
 * endpoint through the shared Volley queue, and then reads "response_code" from the JSON reply.
 * Both the manual path (login) and the automatic path (loginauto) send the same three form fields.
 * On "200" they open MainActivity and close this screen. The static preferences handle is set in
 * onCreate and is later used by MainActivity to log out, so it can only be used after this
 * activity has been created in the process.
 */
package mx.com.dorvetec.kidzone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import mx.com.dorvetec.kidzone.helper.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen. The "logged" flag in the "login" preferences skips straight to MainActivity, and a
 * reply with response_code "200" sets that flag and keeps the credentials for loginauto.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    // USER DATAS //

    private TextView resultado;
    /**
     * The text in these fields is read twice: once by getParams when Volley builds the request
     * body, and again on success to store the credentials.
     */
    private EditText email, contrasena;
    /**
     * Always "C" after onCreate; it goes out as the "desde" field of every login request.
     */
    private String desde;
    /**
     * Static and public, so MainActivity can clear "logged" through it; onCreate and each
     * successful reply reassign it to the same "login" file.
     */
    public static SharedPreferences sp;

    // BUTTONS //

    private Button loginButton,registraButton;

    // VOLLEY //

    private StringRequest stringRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // This must run before the "logged" check and before loginauto, whose getParams reads the
        // stored email and password from it.
        sp = getSharedPreferences("login",MODE_PRIVATE);

        email = findViewById(R.id.editTex1t);
        contrasena = findViewById(R.id.editText);

        loginButton = findViewById(R.id.login_buton);
        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        loginButton.setOnClickListener(this);

        desde = "C";

        registraButton = findViewById(R.id.registrate_button);
        registraButton.setOnClickListener(this);

        // With a stored session, MainActivity starts at once without waiting for the reply.
        // loginauto's reply finishes this screen; MainActivity, then on top, is not started again.
        if(sp.getBoolean("logged",false)){

            loginauto();
            initActivity();

        }

    }

    @Override
    public void onClick(View view) {

        // The login button sends the request. The register button only opens RegisterActivity, and
        // this screen stays underneath it.
        if( view.getId() == R.id.login_buton){
            login();
        } else if ( view.getId() == R.id.registrate_button ){
            startActivity(new Intent (this,RegisterActivity.class));
        }

    }

    /**
     * Builds and queues one POST. Nothing is checked before sending, so empty fields go out as
     * empty strings, and the server's code decides the outcome.
     */
    private void login(){

        // Each call replaces the stringRequest field, but requests already queued still run and
        // still deliver their own callbacks.
        stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/ws/login.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            // A null body is skipped silently. A body that is not JSON or lacks
                            // "response_code" ends in the JSONException catch, which tells the user.
                            JSONObject jsonObject     = null;

                            if(response != null){

                                // The constructor throws JSONException when the body is not a JSON
                                // object, and getString throws it when "response_code" is absent.
                                jsonObject = new JSONObject(response);
                                String codigo = jsonObject.getString("response_code");
                                Log.e("Strings",codigo);
                                Integer cod = Integer.parseInt(jsonObject.getString("response_code"));

                                // The code is compared as a string. For example, "200" opens
                                // MainActivity, while "401" or "500" falls through to the toast.
                                if(codigo.equals("200")){

                                    // MainActivity is started before the flag is written. apply()
                                    // updates the in-memory preferences at once and writes to disk
                                    // later.
                                    initActivity();
                                    sp = getSharedPreferences("login",MODE_PRIVATE);
                                    // Saves the typed email and password so that a later launch
                                    // can replay them through loginauto.
                                    sp.edit().putBoolean("logged",true).putString("email",email.getText().toString())
                                            .putString("contrasena",contrasena.getText().toString()).apply();
                                    // Finishing takes the login screen off the back stack, so
                                    // pressing back in MainActivity does not come back here.
                                    finish();

                                }else {

                                    Toast.makeText(LoginActivity.this.getApplicationContext(),"Usuario o Contraseña incorretos", Toast.LENGTH_SHORT).show();

                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this.getApplicationContext(),"Respuesta inválida del servidor", Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley calls this on a connection failure, a timeout or an HTTP error status,
                // and the user only sees a generic message.
                Toast.makeText(LoginActivity.this.getApplicationContext(),"Error de conexión", Toast.LENGTH_SHORT).show();
            }

        }){

            @Override
            protected Map<String, String> getParams ( ) throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                params.put("email",email.getText().toString());
                params.put("contrasena",contrasena.getText().toString());
                params.put("desde",desde);

                return params;

            }

        };

        // The request runs asynchronously on the singleton's queue, and its listeners are called
        // back on the main thread.
        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * Same request as login(), with the credentials kept by the last successful login, but a
     * non-"200" code does nothing. No toast is shown because the user did not type anything.
     */
    private void loginauto(){

        // Posts to the same endpoint as login(), but its fields come from the stored preferences
        // instead of the EditTexts.
        stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/ws/login.php",
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject     = null;

                            if(response != null){

                                jsonObject = new JSONObject(response);
                                String codigo = jsonObject.getString("response_code");
                                Log.e("Strings",codigo);
                                Integer cod = Integer.parseInt(jsonObject.getString("response_code"));

                                if(codigo.equals("200")){

                                    // onCreate has already started MainActivity, and the
                                    // single-top flag keeps this call from stacking a second copy
                                    // while that one is on top.
                                    initActivity();
                                    sp = getSharedPreferences("login",MODE_PRIVATE);
                                    // Only the flag is rewritten; the email and password saved by
                                    // the last manual login stay as they were.
                                    sp.edit().putBoolean("logged",true).apply();
                                    finish();

                                }

                            }

                        } catch (JSONException e) {
                            // A malformed reply is only logged. The user stays in MainActivity,
                            // and this screen stays behind it.
                            e.printStackTrace();
                        }

                    }

                }, new Response.ErrorListener() {

            // Network failures are ignored, so an offline launch still shows MainActivity, started
            // by onCreate, with the login screen still behind it.
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        }){

            @Override
            protected Map<String, String> getParams ( ) throws AuthFailureError {

                Map<String, String> params = new HashMap<>();

                // If nothing was stored, an empty email and password are sent, and any non-"200"
                // reply is then ignored.
                params.put("email",sp.getString("email",""));
                params.put("contrasena",sp.getString("contrasena",""));
                params.put("desde",desde);

                return params;

            }

        };

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);

    }

    /**
     * FLAG_ACTIVITY_SINGLE_TOP means a MainActivity already at the top of the task gets the intent
     * in place of a new instance.
     */
    private void initActivity(){
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

}
